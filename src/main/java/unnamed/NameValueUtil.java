/*
 * Joins pairs as name=value separated by a comma and space for log text, e.g. a=1, b=2; an empty
 * list gives an empty string.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class NameValueUtil {

	public static String toParamString(List<NameValuePair> paramList) {
		StringBuilder builder = new StringBuilder();
		for (Iterator<NameValuePair> iterator = paramList.iterator(); iterator.hasNext();) {
			NameValuePair pair = iterator.next();
			builder.append(pair.getName());
			builder.append("=");
			builder.append(pair.getValue());
			if (iterator.hasNext()) {
				builder.append(", ");
			}
		}
		return builder.toString();
	}
}
