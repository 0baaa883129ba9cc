/*
 * Lets Gson serialize org.json JSONObject values by turning the object into JSON text and parsing
 * it back into a Gson element tree.
 */
package app.staticinfo

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.json.JSONObject

class JsonObjectSerializer : JsonSerializer<JSONObject> {
    /**
     * A null source becomes the text "null", which parses to JsonNull.
     */
    override fun serialize(
        source: JSONObject?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement =
        JsonParser.parseString(source.toString())
}
