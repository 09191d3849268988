/*
 * Picks the social target from a MenuId: a value above 0, such as 5, gives Menu, and 0 or less
 * gives Item.
 */
package com.fendevo.android.core.data.social.remote

import com.fendevo.android.core.domain.MenuId

enum class SocialType{

    Menu, Item;

    companion object{
        fun parse(menuId: MenuId) : SocialType = if(menuId.value > 0){
            Menu
        }else{
            Item
        }
    }
}
