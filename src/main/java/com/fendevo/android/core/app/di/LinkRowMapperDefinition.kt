/*
 * Supplies a new LinkRowMapper each time Koin invokes this definition. It uses neither the scope
 * nor the definition parameters.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.link.LinkRowMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LinkRowMapperDefinition : Function2<Scope, DefinitionParameters, LinkRowMapper> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): LinkRowMapper {
        return LinkRowMapper()
    }
}
