/*
 * Static helpers for column definitions and row data: joining ColumnDef arrays, reading a typed
 * column from a cursor with a fallback, and splitting ContentValues into parallel key and value
 * arrays.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DaoUtils {
    public static ColumnDef[] concatParams(ColumnDef[] params1, ColumnDef[] params2) {
        // A null input counts as empty, so concatParams(null, null) gives a zero-length array
        // rather than failing.
        if (params1 == null) {
            params1 = new ColumnDef[0];
        }

        if (params2 == null) {
            params2 = new ColumnDef[0];
        }

        // Copies both inputs in order into a new array: three base columns and three more give
        // six, with the first three first.
        ColumnDef[] result = new ColumnDef[params1.length + params2.length];
        int index = 0;
        ColumnDef[] source = params1;
        int length = params1.length;

        int i;
        ColumnDef param;
        for (i = 0; i < length; ++i) {
            param = source[i];
            result[index] = param;
            ++index;
        }

        source = params2;
        length = params2.length;

        for (i = 0; i < length; ++i) {
            param = source[i];
            result[index] = param;
            ++index;
        }

        return result;
    }

    public static String getStringColumn(ColumnDef col, Cursor cursor) {
        String result = "";
        // Only a valid String column is read; a wrong type, a column the cursor lacks, or a null
        // input returns the empty string.
        if (col != null && cursor != null && col.isValid() && String.class.equals(col.javaType)) {
            int index = cursor.getColumnIndex(col.columnName);
            if (index >= 0) {
                result = cursor.getString(index);
            }
        }

        return result;
    }

    public static long getLongColumn(ColumnDef col, Cursor cursor) {
        // -1 is the fallback for a null input, an invalid or non-long column, or a column the
        // cursor lacks.
        long result = -1L;
        if (col != null && cursor != null && col.isValid() && (Long.class.equals(col.javaType) || Long.TYPE.equals(col.javaType))) {
            int index = cursor.getColumnIndex(col.columnName);
            if (index >= 0) {
                result = cursor.getLong(index);
            }
        }

        return result;
    }

    public static String[][] splitContentValues(ContentValues cv) {
        String[][] result = new String[2][];
        // Null or empty values leave both slots of the result null. Otherwise slot 0 holds the
        // keys and slot 1 the matching values as text, with null keys and values becoming empty
        // strings: {a=1, b=null} gives keys a and b and values 1 and empty, in valueSet order.
        if (cv != null && cv.size() > 0) {
            Set<Map.Entry<String, Object>> valueSet = cv.valueSet();
            int size = cv.size();
            String[] keyArr = new String[size];
            String[] valueArr = new String[size];
            int index = 0;

            String value;
            for (Iterator<Map.Entry<String, Object>> iterator = valueSet.iterator(); iterator.hasNext(); ++index) {
                Map.Entry<String, Object> entry = iterator.next();
                value = entry.getKey();
                if (value == null) {
                    value = "";
                }

                keyArr[index] = value;
                Object object = entry.getValue();
                value = object == null ? "" : object.toString();
                valueArr[index] = value;
            }

            result[0] = keyArr;
            result[1] = valueArr;
        }

        return result;
    }

}
