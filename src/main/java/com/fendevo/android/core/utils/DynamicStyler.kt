/*
 * Applies a downloaded theme to Android views at runtime. prepareValues must run first: it loads
 * colours, styles, fonts and colour arrays from StylingLocalDataSource into lists held in the
 * companion object, so every DynamicStyler instance shares them and reads whatever the last call
 * stored. styleContainerViews walks a view tree and collects each view whose tag is non-empty,
 * then sends it to the styleView overload for its widget type. Each overload uses the tag as a
 * style id and changes only the attributes whose hex value or size is set. Before prepareValues,
 * or for an unknown id, every lookup misses and views are left unchanged.
 */
package com.fendevo.android.core.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.fendevo.android.core.R
import com.fendevo.android.core.data.styling.local.StylingLocalDataSource
import com.fendevo.android.core.database.models.styling.Style
import java.io.File

class DynamicStyler internal constructor(private val local: StylingLocalDataSource) {

    companion object {
        private const val TAG = "DynamicStyler"
        /**
         * Holds the colour palette, already parsed to ARGB ints and keyed by id; getStyledColor
         * reads it.
         */
        private val dynamicColors: MutableList<ColorParsed> = mutableListOf()
        private val dynamicColorArrays: MutableList<ColorArrayParsed> = mutableListOf()
        private val dynamicStyles: MutableList<Style> = mutableListOf()
        private val dynamicFonts: MutableList<FontParsed> = mutableListOf()
    }

    /**
     * Each list is rebuilt in full from the data source. Every list is built before its clear, so
     * an exception during a mapping step leaves that list and all later lists holding their
     * previous contents.
     */
    suspend fun prepareValues() {
        val colors = local.loadColors()
            .filter { it.hex.isNotEmpty() }
            .map { ColorParsed(it.id, it.hex.getColor()) }
        dynamicColors.clear()
        dynamicColors.addAll(colors)

        val styles = local.loadStyles()
        dynamicStyles.clear()
        dynamicStyles.addAll(styles)

        val fonts = local.loadFonts()
            .map {
                // Each font file is read from filesDir under unzipped/themekit/Fonts, joined with
                // the filename the data source stores.
                FontParsed(
                    it.id, Typeface.createFromFile(
                        File(
                            LibraryApp.getCurrent().filesDir,
                            "unzipped/themekit/Fonts${File.separator}${it.filename}"
                        )
                    )
                )
            }
        dynamicFonts.clear()
        dynamicFonts.addAll(fonts)

        val colorArrays = local.loadColorArrays()
        dynamicColorArrays.clear()
        dynamicColorArrays.addAll(colorArrays
            .map { ColorArrayParsed(it.id, it.hexColors) })
    }

    /**
     * Returns null when the id is missing from the palette, so callers such as styleBottomBar can
     * leave a view unchanged.
     */
    fun getStyledColor(colorTag: String): Int? {
        return dynamicColors.find { it.id == colorTag }?.color
    }

    /**
     * Tagged views come in post-order, so a parent is styled after its children.
     */
    fun styleContainerViews(container: View) {
        DLog.d(TAG, "styleContainerViews")
        getViewsWithTag(container)
            .forEach { taggedView ->
                val view = taggedView.view
                // Branch order matters because the first matching type wins. SwitchCompat is a
                // Button, Button and EditText are TextViews, and TextInputLayout is a
                // LinearLayout, so each must come before its supertype. Inside each branch the
                // smart cast picks the most specific styleView overload. The four layout branches
                // all reach styleView(ViewGroup).
                when (view) {
                    is RecyclerView -> styleView(view, taggedView.tag)
                    is SwitchCompat -> styleView(view, taggedView.tag)
                    is TextInputLayout -> styleView(view, taggedView.tag)
                    is ProgressBar -> styleView(view, taggedView.tag)
                    is Toolbar -> styleView(view, taggedView.tag)
                    is Button -> styleView(view, taggedView.tag)
                    is EditText -> styleView(view, taggedView.tag)
                    is TextView -> styleView(view, taggedView.tag)
                    is ImageView -> styleView(view, taggedView.tag)
                    is ConstraintLayout -> styleView(view, taggedView.tag)
                    is RelativeLayout -> styleView(view, taggedView.tag)
                    is FrameLayout -> styleView(view, taggedView.tag)
                    is LinearLayout -> styleView(view, taggedView.tag)
                    else -> {
                        DLog.d(TAG, "Tagged view without styling - ${taggedView.tag}")
                    }
                }
            }
    }

    inner class TaggedView(val tag: String, val view: View)

    /**
     * A leaf view returns an empty list even when it has its own tag; getViewsForViewGroup checks
     * leaf tags itself.
     */
    private fun getViewsWithTag(layout: View): List<TaggedView> {
        DLog.d("DynamicStyler", "Getting tagged views for container Layout")
        if (layout !is ViewGroup) {
            return emptyList()
        }
        return getViewsForViewGroup(layout)
    }

    /**
     * The search recurses depth first. Each child's tagged descendants come first, and the group's
     * own tag is added last. For example, a FrameLayout tagged "A" that holds a TextView tagged
     * "B" yields [B, A]. A tag of any type counts through its toString.
     */
    private fun getViewsForViewGroup(layout: ViewGroup): List<TaggedView> {
        DLog.d("DynamicStyler", "Getting tagged views for ViewGroup")
        val list = mutableListOf<TaggedView>()
        layout.children.forEach { view ->
            val taggedViews = getViewsWithTag(view)

            // A child group's own tag is already in taggedViews, so the else branch only picks up
            // leaf children and untagged, empty groups.
            if (taggedViews.isNotEmpty()) {
                list += taggedViews
            } else {
                val text = view.tag?.toString()
                if (!text.isNullOrEmpty()) {
                    list += TaggedView(text, view)
                }
            }
        }

        val text = layout.tag?.toString()
        if (!text.isNullOrEmpty()) {
            list += TaggedView(text, layout)
        }

        return list
    }

    fun styleView(view: ProgressBar, styleTag: String) {
        DLog.d("DynamicStyler", "Styling ProgressBar with $styleTag")
        val style = getStyle(styleTag) ?: return
        style.tintHex.exceptEmpty {
            try {
                val tintColor = it.getColor()
                // The same tint is set on both the indeterminate and the determinate drawable, so
                // the bar matches in either mode.
                DrawableCompat.setTint(view.indeterminateDrawable, tintColor)
                DrawableCompat.setTint(view.progressDrawable, tintColor)
            } catch (ex: Exception) {
                DLog.d(TAG, "Error in progressBar styling")
            }
        }
    }

    /**
     * This overload only sets a solid background colour; it applies nothing else from the style to
     * a layout.
     */
    fun styleView(view: ViewGroup, styleTag: String) {
        DLog.d(TAG, "Styling ViewGroup ${view::class.java.name} with $styleTag")
        val style = getStyle(styleTag) ?: return
        style.backgroundHex.exceptEmpty {
            view.setBackgroundColor(it.getColor())
        }
    }

    /**
     * This works like the TextView overload, but it also derives a hint colour from the text
     * colour.
     */
    fun styleView(view: EditText, styleTag: String) {
        DLog.d(TAG, "Styling TextView with $styleTag")
        val style = getStyle(styleTag) ?: return
        getFont(style)?.let {
            view.typeface = it.typeface
        }

        // An empty textHex resets the text to black instead of keeping the colour from the layout.
        style.textHex.exceptEmpty(
            onEmpty = { view.setTextColor(Color.BLACK) }
        ) {
            view.setTextColor(it.getColor())
            // A seven-character "#RRGGBB" gets alpha 0x99 added for the hint: "#336699" becomes
            // "#99336699". Any other length, such as "#AARRGGBB", uses a fixed grey.
            if (it.length == 7) {
                view.setHintTextColor("#99${it.replace("#", "")}".getColor())
            } else {
                view.setHintTextColor("#aaaaaa".getColor())
            }
        }

        style.linkHex.exceptEmpty {
            view.setLinkTextColor(it.getColor())
        }

        if (style.fontSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.toFloat())
        }
    }

    fun styleView(view: TextView, styleTag: String) {
        DLog.d(TAG, "Styling TextView with $styleTag")
        val style = getStyle(styleTag) ?: return
        getFont(style)?.let {
            view.typeface = it.typeface
        }

        style.textHex.exceptEmpty(
            onEmpty = { view.setTextColor(Color.BLACK) }
        ) {
            view.setTextColor(it.getColor())
        }

        style.linkHex.exceptEmpty {
            view.setLinkTextColor(it.getColor())
        }

        if (style.fontSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.toFloat())
        }
    }

    /**
     * Unlike the text overloads, an empty textHex leaves the button's text colour as it is.
     */
    fun styleView(view: Button, styleTag: String) {
        DLog.d(TAG, "Styling Button with $styleTag")
        val style = getStyle(styleTag) ?: return
        getFont(style)?.let {
            view.typeface = it.typeface
        }

        style.textHex.exceptEmpty {
            view.setTextColor(it.getColor())
        }

        style.linkHex.exceptEmpty {
            view.setLinkTextColor(it.getColor())
        }

        style.backgroundHex.exceptEmpty {
            // The background is replaced with the rounded drawable, and that drawable is then
            // tinted. Without the tint, the drawable's own colour shows.
            view.setBackgroundResource(R.drawable.button_bg_rounded)
            view.backgroundTintList = it.getColorStateList()
        }

        if (style.fontSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.toFloat())
        }
    }

    fun styleView(view: TextInputLayout, styleTag: String) {
        DLog.d(TAG, "Styling TextInputLayout with $styleTag")
        val style = getStyle(styleTag) ?: return
        // A layout with no EditText is left entirely unstyled, including its font.
        val editText = view.editText ?: return
        getFont(style)?.let {
            view.typeface = it.typeface
        }

        // The text colour is picked in priority order: textHex first, then tintHex, then black.
        editText.setTextColor(
            when {
                style.textHex.isNotEmpty() -> style.textHex.getColor()
                style.tintHex.isNotEmpty() -> style.tintHex.getColor()
                else -> Color.BLACK
            }
        )

        style.linkHex.exceptEmpty {
            editText.setLinkTextColor(it.getColor())
        }

        if (style.fontSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.toFloat())
        }

        // The focused state uses the palette's Color.Secondary and the unfocused state uses light
        // grey, for both the underline tint and the hint. If Color.Secondary is missing, the
        // return inside the array exits the whole method, so neither tint is set; try/catch does
        // not catch a return.
        try {
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(-android.R.attr.state_focused)
                ),
                intArrayOf(
                    getStyledColor("Color.Secondary") ?: return,
                    Color.LTGRAY
                )
            )
            editText.backgroundTintList = colorStateList
            view.setDefaultHintTextColor(colorStateList)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * styleContainerViews never calls this, since EditTexts there go to styleView(EditText). It
     * only tints the underline: textHex when focused, light grey otherwise.
     */
    fun styleEdittext(view: EditText, styleTag: String) {
        DLog.d(TAG, "Styling EditText with $styleTag")
        val style = getStyle(styleTag) ?: return
        style.textHex.exceptEmpty {
            val color = it.getColor()
            try {
                val colorStateList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_focused),
                        intArrayOf(-android.R.attr.state_focused)
                    ),
                    intArrayOf(color, Color.LTGRAY)
                )
                view.backgroundTintList = colorStateList
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun styleView(view: SwitchCompat, styleTag: String) {
        DLog.d(TAG, "Styling TextView with $styleTag")
        val style = getStyle(styleTag) ?: return
        style.tintHex.exceptEmpty {
            val tintColor = it.getColor()
            // The thumb takes the style's tint when checked and mid grey when unchecked.
            val thumbColorState = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),    //checked
                    intArrayOf(-android.R.attr.state_checked)   //unchecked
                ),
                intArrayOf(
                    tintColor,
                    "#808080".getColor()
                )
            )

            // The checked track prefers the palette's lighter secondary colour and falls back to
            // the thumb tint.
            val trackTintColor = getStyledColor("Color.Secondary.Light") ?: tintColor
            val trackColorState = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),    //checked
                    intArrayOf(-android.R.attr.state_checked)   //unchecked
                ),
                intArrayOf(
                    trackTintColor,
                    "#aaaaaa".getColor()
                )
            )
            try {
                view.thumbTintList = thumbColorState
                view.trackTintList = trackColorState
            } catch (ex: Exception) {
                DLog.d(TAG, "Error in SwitchCompat")
            }
        }
    }

    fun styleView(view: Toolbar, styleTag: String) {
        DLog.d(TAG, "Styling Toolbar with $styleTag")
        val style = getStyle(styleTag) ?: return
        getFont(style)?.let {
            val font = it.typeface
            // A Toolbar has no typeface setter, so the font goes to the first child TextView whose
            // text equals the toolbar's title. Other text children keep their font.
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is TextView) {
                    // If we get the TextView which has toolbar's title,
                    // we set the Typeface
                    if (child.text == view.title) {
                        child.typeface = font
                        break
                    }
                }
            }
        }

        style.backgroundHex.exceptEmpty {
            view.setBackgroundColor(it.getColor())
        }
    }

    /**
     * The divider logic runs only when isForceStyle is true, and only for linear layout managers.
     */
    fun styleView(
        view: RecyclerView,
        styleTag: String,
        isForceStyle: Boolean = false
    ) {
        DLog.d(TAG, "Styling RecyclerView with $styleTag")
        if (!isForceStyle) {
            return
        }
        val style = getStyle(styleTag) ?: return

        if (view.layoutManager !is LinearLayoutManager) return

        var dividerDecorator: DividerItemDecorator? = null

        // find an existing divider decoration
        view.apply {
            // The loop runs from the last index to index 0 and keeps the last match, so an
            // existing DividerItemDecorator at the lowest index wins. A decorator found here is
            // not recoloured.
            for (i in itemDecorationCount - 1 downTo 0) {
                getItemDecorationAt(i).let { itemDecoration ->
                    if (itemDecoration is DividerItemDecorator) {
                        dividerDecorator = itemDecoration
                    }
                }
            }
        }

        // A divider is only built from the list_divider drawable, tinted with separatorHex, when
        // none is already attached.
        style.separatorHex.exceptEmpty {
            if (dividerDecorator == null) {
                ContextCompat.getDrawable(
                    view.context,
                    R.drawable.list_divider
                )?.let { drawable ->
                    drawable.setTintList(it.getColorStateList())
                    dividerDecorator = DividerItemDecorator(drawable)
                }
            }
        }

        // The decorator is added only when the list has no decorations at all. This stops a found
        // divider from being added a second time, but it also skips a new divider if some other
        // decoration exists.
        if (view.itemDecorationCount <= 0) {
            dividerDecorator?.let { view.addItemDecoration(it) }
        }
    }

    fun styleView(view: ImageView, styleTag: String) {
        DLog.d(TAG, "Styling ImageView with $styleTag")
        val style = getStyle(styleTag) ?: return
        // The names match ImageView.ScaleType in camelCase. An unknown or empty value keeps the
        // current scale type.
        val scaleType: ImageView.ScaleType = when (style.scaleType) {
            "center" -> ImageView.ScaleType.CENTER
            "centerCrop" -> ImageView.ScaleType.CENTER_CROP
            "centerInside" -> ImageView.ScaleType.CENTER_INSIDE
            "fitCenter" -> ImageView.ScaleType.FIT_CENTER
            "fitEnd" -> ImageView.ScaleType.FIT_END
            "fitStart" -> ImageView.ScaleType.FIT_START
            "fitXY" -> ImageView.ScaleType.FIT_XY
            "matrix" -> ImageView.ScaleType.MATRIX
            else -> view.scaleType
        }
        view.scaleType = scaleType

    }

    /**
     * The tint is set on the drawable passed in, not on a copy.
     */
    fun tintDrawable(drawable: Drawable, styleTag: String) {
        DLog.d(TAG, "tintDrawable with $styleTag")
        val style = getStyle(styleTag) ?: return
        style.tintHex.exceptEmpty {
            DrawableCompat.setTint(drawable, it.getColor())
        }
    }

    /**
     * Colour arrays are indexed cyclically. With three colours, mainIndex 7 picks index 1. This
     * assumes a non-negative mainIndex and an array with at least one colour.
     */
    fun styleView(view: ImageView, arrayTag: String, mainIndex: Int) {
        DLog.d(TAG, "Styling ImageView with arrayTag $arrayTag")
        if (arrayTag.isEmpty()) return
        val colorArray = dynamicColorArrays.find { it.id == arrayTag } ?: return
        // colorArray.colors re-parses the hex string on each access, so this line parses it twice.
        val color = colorArray.colors.get(mainIndex % colorArray.colors.size)
        view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    fun styleView(view: TextView, arrayTag: String, mainIndex: Int) {
        DLog.d(TAG, "Styling TextView with arrayTag $arrayTag")
        if (arrayTag.isEmpty()) return
        val colorArray = dynamicColorArrays.find { it.id == arrayTag } ?: return
        val color = colorArray.colors.get(mainIndex % colorArray.colors.size)
        view.setTextColor(color)
    }

    fun styleStatusBar(window: Window, styleTag: String) {
        DLog.d(TAG, "Styling Window with $styleTag")
        val style = getStyle(styleTag) ?: return
        style.backgroundHex.exceptEmpty {
            window.statusBarColor = it.getColor()
        }
    }

    /**
     * Checked items use the palette's Color.Primary and unchecked items a fixed grey, for both
     * icons and labels. If Color.Primary is missing, the bar is unchanged.
     */
    fun styleBottomBar(view: BottomNavigationView) {
        DLog.d(TAG, "Styling BottomNavigationView")
        val activeColor = getStyledColor("Color.Primary") ?: return
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),    //checked
                intArrayOf(-android.R.attr.state_checked)   //unchecked
            ),
            intArrayOf(
                activeColor,
                "#AAAAAA".getColor()
            )
        )
        view.itemIconTintList = colorStateList
        view.itemTextColor = colorStateList
    }

    /**
     * This runs onNonEmpty with the string when it has text, otherwise runs the optional onEmpty.
     * Most callers pass no onEmpty, so an empty value leaves the attribute as it is.
     */
    private fun String.exceptEmpty(
        onEmpty: (() -> Unit)? = null,
        onNonEmpty: (String) -> Unit
    ) {
        if (this.isNotEmpty()) {
            onNonEmpty.invoke(this)
        } else {
            onEmpty?.invoke()
        }
    }

    /**
     * An empty tag skips the search and returns null, which makes every styling call return early.
     */
    private fun getStyle(styleTag: String): Style? {
        if (styleTag.isEmpty()) {
            return null
        }
        return dynamicStyles.find { it.id == styleTag }
    }

    /**
     * This falls back to the "Font.Regular" entry when the style's font is missing, so views can
     * get that font even when a style names none.
     */
    private fun getFont(style: Style): FontParsed? {
        return dynamicFonts.find { it.id == style.fontName }
            ?: dynamicFonts.find { it.id == "Font.Regular" }
    }

    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and named colours, and throws
     * IllegalArgumentException for anything else.
     */
    private fun String.getColor() = Color.parseColor(this)

    private fun String.getColorStateList() = ColorStateList.valueOf(this.getColor())

    inner class FontParsed(val id: String, val typeface: Typeface)

    inner class ColorParsed(val id: String, val color: Int)

    /**
     * hexColors holds comma-separated hex values. Empty items are dropped, so "#ff0000,,#00ff00"
     * gives two colours.
     */
    inner class ColorArrayParsed(val id: String, private val hexColors: String) {
        val colors: List<Int>
            get() {
                return hexColors.split(",").filter { it.isNotEmpty() }.map { it.getColor() }
            }
    }
}
