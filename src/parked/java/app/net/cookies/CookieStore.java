package app.net.cookies;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import m0.j;
import m0.p;

import okhttp3.CookieJar;

public class CookieStore {
    public final Map<String, List<j>> cookies = new ConcurrentHashMap<>();
    public Map<String, List<j>> sessionCookies = new ConcurrentHashMap<>();
    public final CookieJar cookieJar = new CookieJar() {
        @Override
        public void a(p url, List<j> loadCookie) {
            // Replaces the whole stored list for this host key with a copy, so earlier stored
            // cookies for it are dropped.
            cookies.put(url.e_3, new ArrayList<>(loadCookie));
        }

        @Override
        public List<j> b(p url) {
            // Work on a copy so session cookies are not added to the stored list
            List<j> result = new ArrayList<>();
            List<j> stored = cookies.get(url.e_3);
            if (stored != null) {
                result.addAll(stored);
            }
            // Session cookies added by addCookie come after the stored ones, and both are returned
            // together.
            List<j> session = sessionCookies.get(url.e_3);
            if (session != null) {
                result.addAll(session);
            }

            return result;
        }
    };

    public void addCookie(String host, String name, String value) {
        p url = p.h(host);
        String cookieString = name + "=" + value;

        j cookie = j.n.b(url, cookieString);

        String hostName = p.h(host).e_3;
        List<j> cookies = sessionCookies.get(hostName);
        if (cookies == null) {
            cookies = new ArrayList<>();
            sessionCookies.put(hostName, cookies);
        }

        j element = null;
        // Keeps one session cookie per a_4 + e value: a match is removed and the new cookie is
        // appended at the end.
        for (j el : cookies) {
            if ((el.a_4 + el.e).equals(cookie.a_4 + cookie.e)) {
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
