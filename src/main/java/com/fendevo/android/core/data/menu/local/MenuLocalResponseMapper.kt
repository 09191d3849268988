/*
 * Converts menu rows to domain entities and back, copying each field by name and changing only the
 * two id fields.
 */
package com.fendevo.android.core.data.menu.local

import com.fendevo.android.core.database.models.menu.MenuTable
import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.ReverseMapper
import com.fendevo.android.core.domain.menu.MenuEntity

class MenuLocalResponseMapper : Mapper<MenuTable, MenuEntity>, ReverseMapper<MenuTable, MenuEntity> {
    /**
     * On reading, the raw id and parentId from the row are wrapped by MenuId.parse. Every other
     * field, including graphics and the created, modified and lastReset values, is passed through
     * as stored.
     */
    override fun mapTo(from: MenuTable): MenuEntity {
        return MenuEntity(
            id = MenuId.parse(from.id),
            parentId = MenuId.parse(from.parentId),
            stringId = from.stringId,
            created = from.created,
            modified = from.modified,
            lastReset = from.lastReset,
            description = from.description,
            title = from.title,
            titleLong = from.titleLong,
            isHidden = from.isHidden,
            type = from.type,
            layout = from.layout,
            weight = from.weight,
            groupBy = from.groupBy,
            graphics = from.graphics
        )
    }

    /**
     * On writing, id and parentId are unwrapped through their value property and the rest is
     * copied as is. replaceMenu relies on this to build the rows it inserts.
     */
    override fun mapFrom(to: MenuEntity): MenuTable {
        return MenuTable(
            id = to.id.value,
            parentId = to.parentId.value,
            stringId = to.stringId,
            created = to.created,
            modified = to.modified,
            lastReset = to.lastReset,
            description = to.description,
            title = to.title,
            titleLong = to.titleLong,
            isHidden = to.isHidden,
            type = to.type,
            layout = to.layout,
            weight = to.weight,
            groupBy = to.groupBy,
            graphics = to.graphics
        )
    }
}
