// Stand-in for Facebook SDK 3's SessionDefaultAudience: who sees the posts a permission request allows.
package com.facebook;

/**
 * The SDK also has NONE, ONLY_ME and EVERYONE.
 */
public enum SessionDefaultAudience {
    FRIENDS
}
