package com.jaldalio.cleanuser.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * 输入框过滤表情: emoji typed or pasted are dropped, other characters kept
 */
class EditTextUtils : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        var removed = false
        var i = start
        while (i < end) {
            val codePoint = Character.codePointAt(source, i)
            val count = Character.charCount(codePoint)
            if (isEmoji(codePoint)) {
                removed = true
            } else {
                kept.append(source, i, i + count)
            }
            i += count
        }
        // null keeps the input as it is
        return if (removed) kept else null
    }

    private fun isEmoji(codePoint: Int): Boolean {
        return codePoint in 0x1F000..0x1FAFF || // emoticons, pictographs, flags, cards
                codePoint in 0x2600..0x27BF || // misc symbols, dingbats
                codePoint in 0x2300..0x23FF || // watch, hourglass ...
                codePoint in 0x2B00..0x2BFF || // stars, arrows
                codePoint in 0xFE00..0xFE0F || // variation selectors
                codePoint in 0xE0020..0xE007F || // tags
                codePoint == 0x200D || codePoint == 0x20E3 // joiner, keycap
    }
}
