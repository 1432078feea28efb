package com.cyriren.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the app's plain screens (splash, onboarding, login and the password screens).
 */
abstract class BaseActivity : AppCompatActivity()
