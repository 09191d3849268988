/*
 * Returns a fresh MediaItemRowMapper whenever Koin calls this definition. It ignores both the
 * scope and the definition parameters.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.mediastream.list.MediaItemRowMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaItemRowMapperDefinition :
    Function2<Scope, DefinitionParameters, MediaItemRowMapper> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaItemRowMapper {
        return MediaItemRowMapper()
    }
}
