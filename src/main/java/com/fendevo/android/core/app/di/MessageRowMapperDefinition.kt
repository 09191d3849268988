/*
 * Koin definition that creates a new MessageRowMapper on every call, with no dependencies and no
 * use of parameters.
 */
package com.fendevo.android.core.app.di

import com.fendevo.android.core.ui.fragment.item.message.MessageRowMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val MessageRowMapperDefinition: Scope.(DefinitionParameters) -> MessageRowMapper = {
    MessageRowMapper()
}
