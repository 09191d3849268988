/*
 * Provides a new SocialRowMapper on every invocation of this Koin definition. It touches neither
 * the scope nor the definition parameters.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.social.list.SocialRowMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SocialRowMapperDefinition : Function2<Scope, DefinitionParameters, SocialRowMapper> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SocialRowMapper {
        return SocialRowMapper()
    }
}
