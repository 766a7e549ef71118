/*
 * Keeps okhttp cookies in a list in memory, so they last only as long as the jar. loadForRequest
 * returns stored cookies that match the URL and are not expired. saveFromResponse merges new
 * cookies with the ones stored for the URL, and a new cookie replaces stored ones with the same
 * name, ignoring case. saveCookiesFromHeader parses a plain name=value header string into cookies
 * scoped to a domain derived from the URL host, then saves them the same way. All access to the
 * list goes through lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.internal.Util;

public class InMemoryCookieJar implements CookieJar {
    /**
     * Stored cookies; expired entries are skipped when read but never removed from the list.
     */
    private List<Cookie> cookies;
    private final Object lock;

    public InMemoryCookieJar() {
        this.cookies = new ArrayList();
        this.lock = new Object();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        // The whole merge runs under lock; the nested blocks re-enter the same monitor, which Java
        // allows.
        synchronized (this.lock) {
        //获取符合条件的cookie列表
        List validCookies = this.getValidCookies(url);
        // When nothing stored matches the URL, the new cookies are simply appended.
        if (!validCookies.isEmpty()) {
            synchronized (this.lock) {
                // Matching stored cookies are taken out first; the ones that survive the merge are
                // put back afterwards.
                CollectionUtils.removeAll(this.cookies, validCookies);
            }

            ArrayList cookies = new ArrayList();
            Iterator newIterator = newCookies.iterator();

            while (newIterator.hasNext()) {
                Cookie newCookie = (Cookie) newIterator.next();
                boolean found = false;

                for (Iterator i = validCookies.iterator(); i.hasNext(); ) {
                    Cookie cookie = (Cookie) i.next();
                    // Example: with stored SID and lang and a new sid, SID is dropped, lang is
                    // kept and sid is added.
                    if (cookie.name().equalsIgnoreCase(newCookie.name())) {
                        i.remove();
                        cookies.add(newCookie);
                        found = true;
                    }
                }

                if (!found) {
                    cookies.add(newCookie);
                }
            }

            synchronized (this.lock) {
                // Stored cookies without a newer same-named one are re-added before the new ones,
                // so the new cookies end up last in the list.
                this.cookies.addAll(validCookies);
                this.cookies.addAll(cookies);
            }
        } else {
            synchronized (this.lock) {
                this.cookies.addAll(newCookies);
            }
        }
        }

    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return this.getValidCookies(url);
    }

    public void saveCookiesFromHeader(HttpUrl url, String cookiesHeader) {
        this.saveFromResponse(url, this.parseCookies(url, cookiesHeader));
    }

    /**
     * Splits the header at ';' or ',' and each piece at its first '='. Names starting with '$' are
     * skipped, a piece without '=' gets an empty value, and one pair of surrounding quotes is
     * removed. Example: a=1; b="x"; c yields a=1, b=x and c with an empty value.
     */
    private List<Cookie> parseCookies(HttpUrl url, String header) {
        ArrayList parseList = new ArrayList();
        int pos = 0;
        for (int limit = header.length(); pos < limit; ++pos) {
            int cookieStartIndex = pos;
            pos = Util.delimiterOffset(header, pos, limit, ";,");
            int pairSeparatorIndex = Util.delimiterOffset(header, cookieStartIndex, pos, '=');
            String name = Util.trimSubstring(header, cookieStartIndex, pairSeparatorIndex);
            String value;
            if (!name.startsWith("$")) {
                if (pairSeparatorIndex < pos) {
                    value = Util.trimSubstring(header, pairSeparatorIndex + 1, pos);
                } else {
                    value = "";
                }

                if (value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }

                // domain() lets each cookie match that domain and its subdomains; no expiry is
                // set.
                Cookie cookie = (new Cookie.Builder()).name(name).value(value).domain(extractDomain(url.host())).build();
                parseList.add(cookie);
            }
        }

        return parseList;
    }

    private List<Cookie> getValidCookies(HttpUrl url) {
        ArrayList validCookies = new ArrayList();
        synchronized (this.lock) {
            Iterator i = this.cookies.iterator();
            Cookie cookie;
            while (i.hasNext()) {
                cookie = (Cookie) i.next();
                // A cookie qualifies if its expiry equals this fixed constant or is not yet past,
                // and if Cookie.matches accepts the URL's domain, path and scheme. Expired cookies
                // are only logged.
                if (cookie.expiresAt() == 253402300799999L || cookie.expiresAt() >= System.currentTimeMillis()) {
                    if (cookie.matches(url)) {
                        validCookies.add(cookie);
                    }
                } else {
                    HttpLogger.getInstance().debug("NetCookieJar", "cookie expires = " + cookie.name() + "," + DateUtils.formatDateTimeWithMillis(cookie.expiresAt()));
                }
            }

            return validCookies;
        }
    }

    private String extractDomain(String url) {
        String domain = url;
        Pattern pattern = Pattern.compile("(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)(\\.cn)?", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            domain = matcher.group();
        }

        // Throws IllegalArgumentException when the result ends with '.' or Util.canonicalizeHost returns null.
        if (domain.endsWith(".")) {
            throw new IllegalArgumentException();
        } else {
            if (domain.startsWith(".")) {
                domain = domain.substring(1);
            }

            domain = Util.canonicalizeHost(domain);
            if (domain == null) {
                throw new IllegalArgumentException();
            } else {
                return domain;
            }
        }
    }
}
