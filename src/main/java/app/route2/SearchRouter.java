/*
 * Route whose one flag, isSearchUser, decides equality, hash and text; a second constructor lets
 * the serializer leave the flag unset.
 */
package app.route2;

import kotlinx.serialization.Serializable;

@Serializable
public final class SearchRouter extends Router {

    public static final SearchRouterCompanion Companion = new SearchRouterCompanion();

    public final boolean isSearchUser;

    public SearchRouter(boolean isSearchUser) { this.isSearchUser = isSearchUser; }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchRouter)) return false;

        SearchRouter
                that = (SearchRouter) other;

        return isSearchUser == that.isSearchUser;
    }

    public int hashCode() { return Boolean.hashCode(isSearchUser); }

    public String toString() { return "SearchRouter(isSearchUser=" + isSearchUser + ")"; }

    // used by the serializer; bit 0 of seen tells whether isSearchUser was read
    public SearchRouter(int seen, boolean isSearchUser) {
        // Example: seen 2 has bit 0 clear, so isSearchUser becomes false whatever was passed; seen
        // 3 keeps the passed value.
        if ((seen & 1) == 0) {
            this.isSearchUser = false;
        } else {
            this.isSearchUser = isSearchUser;
        }
    }
}
