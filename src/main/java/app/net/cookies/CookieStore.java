package app.net.cookies;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import okhttp3.CookieJar;

public class CookieStore {
    public final Map<String, List<Cookie>> cookies = new ConcurrentHashMap<>();
    public Map<String, List<Cookie>> sessionCookies = new ConcurrentHashMap<>();
    public final CookieJar cookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> loadCookie) {
            // Merges into the stored list for this host key: a new cookie replaces a stored one with
            // the same name, domain and path, and other stored cookies are kept.
            cookies.compute(url.host(), (host, stored) -> {
                List<Cookie> merged = new ArrayList<>();
                if (stored != null) {
                    for (Cookie old : stored) {
                        boolean replaced = false;
                        for (Cookie c : loadCookie) {
                            if (c.name().equals(old.name()) && c.domain().equals(old.domain())
                                    && c.path().equals(old.path())) {
                                replaced = true;
                                break;
                            }
                        }
                        if (!replaced) {
                            merged.add(old);
                        }
                    }
                }
                merged.addAll(loadCookie);
                return merged;
            });
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Work on a copy so session cookies are not added to the stored list
            List<Cookie> result = new ArrayList<>();
            List<Cookie> stored = cookies.get(url.host());
            if (stored != null) {
                result.addAll(stored);
            }
            // Session cookies added by addCookie come after the stored ones, and both are returned
            // together.
            List<Cookie> session = sessionCookies.get(url.host());
            if (session != null) {
                result.addAll(session);
            }

            return result;
        }
    };

    public void addCookie(String host, String name, String value) {
        HttpUrl url = HttpUrl.get(host);
        String cookieString = name + "=" + value;

        Cookie cookie = Cookie.parse(url, cookieString);

        String hostName = HttpUrl.get(host).host();
        List<Cookie> cookies = sessionCookies.get(hostName);
        if (cookies == null) {
            cookies = new ArrayList<>();
            sessionCookies.put(hostName, cookies);
        }

        Cookie element = null;
        // Keeps one session cookie per name + path value: a match is removed and the new cookie is
        // appended at the end.
        for (Cookie el : cookies) {
            if ((el.name() + el.path()).equals(cookie.name() + cookie.path())) {
                element = el;
                break;
            }
        }
        if (element != null) {
            cookies.remove(element);
        }
        cookies.add(cookie);
    }
}
