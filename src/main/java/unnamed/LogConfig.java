/*
 * Maps log tags to dated log directory paths, using the bundled asset LogProperties.xml. Each file
 * element gives a path attribute and tag children. The class parses them once at class load into a
 * path-to-tags map and parses again on lookup while that map is empty. getLogDirs returns one path
 * per file entry that lists the tag, under the logs directory and the day's yyyyMMdd folder. When
 * no entry matches, it falls back to a logs folder there.
 */
package unnamed;

import android.util.Log;

import com.fenritra.base.application.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class LogConfig {

    /**
     * Volatile so that a map swapped in by getLogDirs is seen by other threads. A map is replaced
     * whole and is never changed after it is built.
     */
    private static volatile Map<String, List<String>> cache = new HashMap<>();

    static {
        try {
            // If loading throws here, the empty map from the field initializer stays, and the
            // first getLogDirs call parses again.
            cache = loadProperties();
        } catch (Exception e) {
            Log.e("LogProperties", Log.getStackTraceString(e));
        }
    }

    /**
     * Builds a new map and returns it. If two file elements share a path, the
     * later one wins, and a missing path attribute gives the key "".
     */
    private static Map<String, List<String>> loadProperties() {
        Map<String, List<String>> map = new HashMap<>();
        Document document = openDocument();
        if (document != null) {
            Element element = document.getDocumentElement();
            // getElementsByTagName searches all descendants, so file elements nested anywhere
            // below the root count. A tag inside a nested file also counts for the file that
            // encloses it.
            NodeList nodeList = element.getElementsByTagName("file");
            if (nodeList != null) {
                for (int i = 0; i < nodeList.getLength(); i++) {
                    List<String> tags = new ArrayList<>();
                    Element fElement = (Element) nodeList.item(i);
                    NodeList tNodeList = fElement.getElementsByTagName("tag");
                    for (int j = 0; j < tNodeList.getLength(); j++) {
                        // getTextContent keeps surrounding whitespace, so a tag written with
                        // spaces or line breaks won't match the exact contains check in
                        // getLogDirs.
                        tags.add(tNodeList.item(j).getTextContent());
                    }
                    String fPath = fElement.getAttribute("path");
                    map.put(fPath, tags);
                }
            }
        }
        return map;
    }

    private static Document openDocument() {
        DocumentBuilder builder;
        InputStream is = null;
        Document document = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();
            is = BaseApplication.getContext().getAssets().open("LogProperties.xml");
            document = builder.parse(is);
        } catch (Exception e) {
            Log.e("LogProperties", Log.getStackTraceString(e));
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("LogProperties", Log.getStackTraceString(e));
                }
            }
        }
        return document;
    }

    public static List<String> getLogDirs(String tag) {
        // The volatile field is read once into a local, so the whole lookup uses one map even if
        // another thread swaps it.
        Map<String, List<String>> current = cache;
        // An empty map, from a failed or tagless parse, causes a parse on every call. Two threads
        // may both parse, and the last write wins.
        if (CollectionUtils.isEmpty(current)) {
            current = loadProperties();
            cache = current;
        }
        List<String> dirs = new ArrayList<>();
        if (current != null) {
            for (Map.Entry<String, List<String>> pair : current.entrySet()) {
                String fName = pair.getKey();
                List<String> tags = pair.getValue();
                if (tags != null && tags.contains(tag)) {
                    // Example: with entries http→[net, io] and db→[io], tag io yields logsDir +
                    // day + separator + "http" and the same for "db", in HashMap order. logsDir is
                    // concatenated directly, so it must end with a separator.
                    dirs.add(StoragePaths.logsDir + getDateString() + File.separator + fName);
                }
            }
        }
        if(CollectionUtils.isEmpty(dirs)) {
            // When no entry lists the tag, one default path ending in "logs" is added, so the
            // returned list is never empty.
            dirs.add(StoragePaths.logsDir + getDateString() + File.separator + "logs");
        }
        return dirs;
    }

    public static String getDateString() {
        // The date is read at each call, so calls on either side of midnight can return different
        // folders.
        return DateUtils.formatWithPattern(new Date(System.currentTimeMillis()), "yyyyMMdd");
    }
}
