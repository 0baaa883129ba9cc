package com.valvilio.tech.mobile.analytics

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * Serializer for [JSONObject]
 *
 * Uses [JsonParser] to serialize object into a gson-friendly format
 */
internal class JsonObjectSerializer : JsonSerializer<JSONObject> {
    /**
     * Converts through JSON text. A null src becomes the string "null", which parses to JsonNull.
     */
    override fun serialize(src: JSONObject?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonParser.parseString(src.toString())
}
