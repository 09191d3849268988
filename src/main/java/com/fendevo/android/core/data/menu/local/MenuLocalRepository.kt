/*
 * Serves menu entries from a local DAO and converts each row to a MenuEntity through
 * MenuLocalResponseMapper. On every read, a row whose type equals "symlink" (ignoring case) is
 * rewritten with values from the row that the DAO's resolveSymlink returns for its stringId. Only
 * one level is followed, so a target that is itself a symlink is used as it stands. Writes go
 * straight to the DAO, and replaceMenu clears the table before it inserts.
 */
package com.fendevo.android.core.data.menu.local

import com.fendevo.android.core.database.daos.menu.MenuDao
import com.fendevo.android.core.database.models.menu.MenuTable
import com.fendevo.android.core.domain.menu.MenuEntity

class MenuLocalRepository(
    private val dao: MenuDao,
    private val mapper: MenuLocalResponseMapper
) : MenuLocalDataSource {

    override suspend fun getAll(): List<MenuEntity> {
        // mapNotNull drops null rows and keeps the order that getAllSorted returns. Fields not
        // named in copy, such as parentId, stringId, weight and isHidden, keep the symlink's own
        // values. So the entry stays where the symlink sits in the tree but reports the target's
        // id.
        return dao.getAllSorted().mapNotNull { table ->
            var resolved = table
            // A symlink takes id, type and layout from its target, and the target's texts where its own are empty
            if (resolved?.type?.lowercase() == "symlink") {
                val target = dao.resolveSymlink(resolved.stringId)
                // When no target is found, the row is mapped unchanged and still carries type
                // symlink.
                if (target != null) {
                    // Example: a symlink with title "" and groupBy "day" that points at a target
                    // titled "News" with id 9 yields title "News", groupBy "day" and id 9.
                    resolved = resolved.copy(
                        id = target.id,
                        title = resolved.title.ifEmpty { target.title },
                        titleLong = resolved.titleLong.ifEmpty { target.titleLong },
                        description = resolved.description.ifEmpty { target.description },
                        type = target.type,
                        layout = target.layout,
                        groupBy = resolved.groupBy.ifEmpty { target.groupBy }
                    )
                }
            }
            resolved?.let(mapper::mapTo)
        }
    }

    override suspend fun getSubMenus(menuId: Int): List<MenuEntity> {
        // Uses the same resolution as getAll, applied to the children the DAO returns for menuId.
        // The parent match was made on the stored rows, so a resolved child keeps its parentId
        // while it takes the target's id.
        return dao.getSubMenus(menuId).mapNotNull { table ->
            var resolved = table
            if (resolved?.type?.lowercase() == "symlink") {
                val target = dao.resolveSymlink(resolved.stringId)
                if (target != null) {
                    resolved = resolved.copy(
                        id = target.id,
                        description = resolved.description.ifEmpty { target.description },
                        title = resolved.title.ifEmpty { target.title },
                        titleLong = resolved.titleLong.ifEmpty { target.titleLong },
                        type = target.type,
                        layout = target.layout,
                        groupBy = resolved.groupBy.ifEmpty { target.groupBy }
                    )
                }
            }
            resolved?.let(mapper::mapTo)
        }
    }

    /**
     * The lookup uses the stored row's id, but a symlink comes back with its target's id. So
     * getSingle(5) on a symlink whose target has id 9 returns an entity with id 9.
     */
    override suspend fun getSingle(id: Int): MenuEntity? {
        var menu = dao.getSingle(id)
        if (menu?.type?.lowercase() == "symlink") {
            val target = dao.resolveSymlink(menu.stringId)
            if (target != null) {
                menu = menu.copy(
                    id = target.id,
                    title = menu.title.ifEmpty { target.title },
                    titleLong = menu.titleLong.ifEmpty { target.titleLong },
                    description = menu.description.ifEmpty { target.description },
                    type = target.type,
                    layout = target.layout,
                    groupBy = menu.groupBy.ifEmpty { target.groupBy }
                )
            }
        }
        // Returns null when no row has this id.
        return menu?.let(mapper::mapTo)
    }

    /**
     * Works like the numeric lookup. Because stringId is not taken from the target, the returned
     * entity keeps the requested stringId even when its id changes.
     */
    override suspend fun getSingle(stringId: String): MenuEntity? {
        var menu = dao.getSingle(stringId)
        if (menu?.type?.lowercase() == "symlink") {
            val target = dao.resolveSymlink(menu.stringId)
            if (target != null) {
                menu = menu.copy(
                    id = target.id,
                    title = menu.title.ifEmpty { target.title },
                    titleLong = menu.titleLong.ifEmpty { target.titleLong },
                    description = menu.description.ifEmpty { target.description },
                    type = target.type,
                    layout = target.layout,
                    groupBy = menu.groupBy.ifEmpty { target.groupBy }
                )
            }
        }
        return menu?.let(mapper::mapTo)
    }

    /**
     * Deletes every row first, then maps and inserts the list. An empty list therefore leaves the
     * table empty, just as cleanAll does. The mapping runs only after the deletion has finished.
     */
    override suspend fun replaceMenu(list: List<MenuEntity>) {
        dao.deleteAll()
        dao.insert(list.map(mapper::mapFrom))
    }

    override suspend fun cleanAll() {
        dao.deleteAll()
    }

    private suspend fun List<MenuTable?>.resolveSymlinks(): List<MenuEntity> {
        return mapNotNull { table ->
            var resolved = table
            if (resolved?.type?.lowercase() == "symlink") {
                val target = dao.resolveSymlink(resolved.stringId)
                if (target != null) {
                    resolved = resolved.copy(
                        id = target.id,
                        title = resolved.title.ifEmpty { target.title },
                        titleLong = resolved.titleLong.ifEmpty { target.titleLong },
                        description = resolved.description.ifEmpty { target.description },
                        type = target.type,
                        layout = target.layout,
                        groupBy = resolved.groupBy.ifEmpty { target.groupBy }
                    )
                }
            }
            resolved?.let(mapper::mapTo)
        }
    }

    private suspend fun MenuTable?.resolvedSymlink(): MenuEntity? {
        var resolved = this
        if (resolved?.type?.lowercase() == "symlink") {
            val target = dao.resolveSymlink(resolved.stringId)
            if (target != null) {
                resolved = resolved.copy(
                    id = target.id,
                    title = resolved.title.ifEmpty { target.title },
                    titleLong = resolved.titleLong.ifEmpty { target.titleLong },
                    description = resolved.description.ifEmpty { target.description },
                    type = target.type,
                    layout = target.layout,
                    groupBy = resolved.groupBy.ifEmpty { target.groupBy }
                )
            }
        }
        return resolved?.let(mapper::mapTo)
    }
}
