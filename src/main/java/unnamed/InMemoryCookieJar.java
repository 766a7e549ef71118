package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps cookies only in memory, with every list access under lock. Expired cookies are filtered on
 * read but never removed.
 */
public class InMemoryCookieJar implements ccc {
    private List<ccb> cookies;
    private final Object lock;

    public InMemoryCookieJar() {
        this.cookies = new ArrayList();
        this.lock = new Object();
    }

    @Override
    public void a(ccj url, List<ccb> newCookies) {
        //获取符合条件的cookie列表
        List validCookies = this.getValidCookies(url);
        // Cookies matching url are taken out. A matching cookie with a new cookie's name is
        // dropped for that new cookie, the rest are put back, and unmatched new cookies are
        // appended.
        if (!validCookies.isEmpty()) {
            synchronized (this.lock) {
                CollectionUtils.removeAll(this.cookies, validCookies);
            }

            ArrayList cookies = new ArrayList();
            Iterator newIterator = newCookies.iterator();

            while (newIterator.hasNext()) {
                ccb newCookie = (ccb) newIterator.next();
                boolean found = false;

                for (Iterator i = validCookies.iterator(); i.hasNext(); ) {
                    ccb cookie = (ccb) i.next();
                    // Names compare ignoring case, so a new "SID" replaces a stored "sid".
                    if (cookie.a().equalsIgnoreCase(newCookie.a())) {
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
                this.cookies.addAll(validCookies);
                this.cookies.addAll(cookies);
            }
        } else {
            // With no stored match, new cookies are added as they are.
            synchronized (this.lock) {
                this.cookies.addAll(newCookies);
            }
        }

    }

    @Override
    public List<ccb> a(ccj url) {
        return this.getValidCookies(url);
    }

    public void saveCookiesFromHeader(ccj url, String cookiesHeader) {
        this.a(url, this.parseCookies(url, cookiesHeader));
    }

    /**
     * Pairs are split on ';' and ','. Names starting with '$' are skipped, a pair without '=' gets
     * an empty value, and one pair of enclosing double quotes is stripped: a="x"; b gives a=x and
     * b with "".
     */
    private List<ccb> parseCookies(ccj url, String header) {
        ArrayList parseList = new ArrayList();
        int pos = 0;
        for (int limit = header.length(); pos < limit; ++pos) {
            int cookieStartIndex = pos;
            pos = ccy.a(header, pos, limit, ";,");
            int pairSeparatorIndex = ccy.a(header, cookieStartIndex, pos, '=');
            String name = ccy.c(header, cookieStartIndex, pairSeparatorIndex);
            String value;
            if (!name.startsWith("$")) {
                if (pairSeparatorIndex < pos) {
                    value = ccy.c(header, pairSeparatorIndex + 1, pos);
                } else {
                    value = "";
                }

                if (value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }

                ccb cookie = (new ccb.a()).a(name).b(value).c(extractDomain(url.f())).a();
                parseList.add(cookie);
            }
        }

        return parseList;
    }

    private List<ccb> getValidCookies(ccj url) {
        ArrayList validCookies = new ArrayList();
        synchronized (this.lock) {
            Iterator i = this.cookies.iterator();
            ccb cookie;
            while (i.hasNext()) {
                cookie = (ccb) i.next();
                // An expiry of 253402300799999 or one not yet passed keeps the cookie. Expired
                // ones are only logged.
                if (cookie.c() == 253402300799999L || cookie.c() >= System.currentTimeMillis()) {
                    if (cookie.a(url)) {
                        validCookies.add(cookie);
                    }
                } else {
                    HttpLogger.getInstance().debug("NetCookieJar", "cookie expires = " + cookie.a() + "," + DateUtils.formatDateTimeWithMillis(cookie.c()));
                }
            }

            return validCookies;
        }
    }

    private String extractDomain(String url) {
        String domain = url;
        Pattern pattern = Pattern.compile("(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            domain = matcher.group();
        }

        // Throws IllegalArgumentException when the result ends with '.' or ccy.a returns null.
        if (domain.endsWith(".")) {
            throw new IllegalArgumentException();
        } else {
            if (domain.startsWith(".")) {
                domain = domain.substring(1);
            }

            domain = ccy.a(domain);
            if (domain == null) {
                throw new IllegalArgumentException();
            } else {
                return domain;
            }
        }
    }
}
