/*
 * Checks how Route parses a slash-separated string of type/id segments and finds the part that
 * comes after a given (type, id). It also checks how Route.cast treats values that aren't routes
 * and routes read back from a serialized copy. The first test walks one route step by step. The
 * second test covers blank input and a Java serialization round trip.
 */
package com.fendevo.android.core.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class RouteTest {

    /** Each screen asks for the part after its own (type, id): menu → menu → item → social. */
    @Test
    fun parsesANotificationRouteAndWalksItPartByPart() {
        // Seven segments make four parts: three type/id pairs and a final type with no id;
        // toString rebuilds the same string.
        val route = Route.createRoute("menu/12/menu/34/item/56/social")!!
        assertEquals(4, route.parts.size)
        assertEquals("menu/12/menu/34/item/56/social", route.toString())

        val second = route.getNextPart("menu", 12)!!
        assertTrue(second.isType("menu"))
        assertEquals(34, second.id)
        assertEquals(56, route.getNextPart("menu", 34)!!.id)
        val last = route.getNextPart("item", 56)!!
        assertTrue(last.isType("social"))
        assertNull(last.id)

        // Both lookups give null: an id that no part has, and the last part, which has nothing
        // after it.
        assertNull(route.getNextPart("menu", 99))
        assertNull(route.getNextPart("social", null))
    }

    /** A route travels as an intent extra; a missing or foreign one gives no route. */
    @Test
    fun emptyOrForeignValuesGiveNoRouteAndARouteSurvivesAnExtra() {
        assertNull(Route.createRoute(""))
        assertNull(Route.createRoute(" / "))
        assertNull(Route.cast("menu/12"))

        // Writing the route out and reading it back mirrors how it travels as an intent extra.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(Route.createRoute("menu/12/item/5")) }
        val copy = Route.cast(ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject() as Route)!!
        // cast hands back a Route argument as the same object, while a plain string gives null.
        assertSame(copy, Route.cast(copy))
        assertEquals(5, copy.getNextPart("menu", 12)!!.id)
    }
}
