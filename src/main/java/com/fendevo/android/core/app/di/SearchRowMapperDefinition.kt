/*
 * Koin definition that creates a new SearchRowMapper on every call, with no dependencies and no
 * use of parameters.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.searchresult.SearchRowMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val SearchRowMapperDefinition: Scope.(DefinitionParameters) -> SearchRowMapper = {
    SearchRowMapper()
}
