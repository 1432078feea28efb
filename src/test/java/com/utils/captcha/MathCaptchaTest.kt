package com.utils.captcha

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MathCaptchaTest {
    @Test
    fun keepsTheAnswerOfItsSumAndUsesFourColours() {
        val captcha = MathCaptcha(300, 100, MathCaptcha.MathOptions.PLUS_MINUS)
        assertNotNull(captcha.image)
        assertTrue(captcha.answer.toInt() in 0..18)
        assertEquals(4, captcha.usedColors.toSet().size)
    }
}
