/*
 * Renders one language row: a localized name, plus a radio button that is checked for the current
 * locale. Clicks on the radio and on the row both call the injected onClick.
 */
package com.pl.icc.integrity.more.changelanguage

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.pl.icc.integrity.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_language.view.*

data class LanguageItem(val language: LanguageEntity, val isCurrentLocale: Boolean): Item() {

    // Declared in the body, so the equals and hashCode generated for the data class ignore it. It
    // stays null until the controller assigns it.
    var onClick: (() -> Unit)? = null

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.run {
            languageTxt.setText(
                when (language) {
                    LanguageEntity.English -> R.string.english
                    LanguageEntity.Bengali -> R.string.bengali
                    LanguageEntity.Tamil -> R.string.tamil
                    LanguageEntity.Sinhalese -> R.string.sinhalese
                    LanguageEntity.Urdu -> R.string.urdu
                    LanguageEntity.Pashto -> R.string.Pashto
                    LanguageEntity.Hindi -> R.string.hindi
                }
            )

            radio.isChecked = isCurrentLocale
            // Clicks on the radio and on the whole row run the same callback.
            radio.setOnClickListener {
                onClick?.invoke()
            }

            setOnClickListener { onClick?.invoke() }
        }
    }

    override fun getLayout() = R.layout.item_language

    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        if (other is LanguageItem) {
            // Two rows match only when both the language and the checked flag agree, so a row
            // whose checked state flips counts as a different item.
            return other.language == language && other.isCurrentLocale == isCurrentLocale
        }
        return false
    }
}
