/*
 * Serializes alternating key/value entries into a JSON object string, converting each value with
 * toString.
 */
package sdk.platform;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamUtil 
{
	public static String create(Object [] param)
	{
		JSONObject jsonObj = new JSONObject();
		// Odd-length input throws ArrayIndexOutOfBoundsException; a repeated key keeps its last
		// value.
		for (int i = 0; i < param.length; i += 2) {
			String key = param[i].toString();
			String value = param[i + 1].toString();
			try {
				jsonObj.put(key, value);
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}
		
		return jsonObj.toString();
	}
}
