package com.cyriren.myProfile

import org.kodein.di.TypeReference

/**
 * @suppress
 */
class ProfileViewModelFactoryReference : TypeReference<ProfileViewModelFactory>()
