package com.fendevo.android.core.ui.fragment.submenu

/**
 * The root screen (submenu.home): it has no menu row of its own, so it lists the top-level menus
 * and opens them as every sub-menu does.
 */
class HomeFragment : MenuFragment()
