/*
 * Static helpers that each perform a single platform call: building ad-services request builders,
 * a delegate-last class loader or a comparator-ordered priority queue, or writing one field or
 * setter on an object the caller passes in. They share no state and need no call order, since each
 * only forwards its arguments.
 */
package androidx.tracing;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static android.adservices.measurement.DeletionRequest.Builder newDeletionRequestBuilder() {
        return new android.adservices.measurement.DeletionRequest.Builder();
    }

    public static android.adservices.measurement.WebSourceParams.Builder newWebSourceParamsBuilder(android.net.Uri uri) {
        return new android.adservices.measurement.WebSourceParams.Builder(uri);
    }

    public static android.adservices.topics.GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new android.adservices.topics.GetTopicsRequest.Builder();
    }

    public static dalvik.system.DelegateLastClassLoader newDelegateLastClassLoader(java.lang.String str, java.lang.ClassLoader classLoader) {
        // str is the loader's dex path and classLoader its parent; classes are looked up in that
        // path before the parent is asked.
        return new dalvik.system.DelegateLastClassLoader(str, classLoader);
    }

    public static java.util.PriorityQueue newPriorityQueue(java.util.Comparator comparator) {
        // The comparator decides the ordering, so the queue's head is the smallest element under
        // it.
        return new java.util.PriorityQueue(comparator);
    }

    public static void m_3() {
    }

    public static void setOutConfig(android.graphics.BitmapFactory.Options options, android.graphics.Bitmap.Config config) {
        // A null options throws NullPointerException at this field write; config is stored as
        // given.
        options.outConfig = config;
    }

    /**
     * Same parameter types as setOutColorSpace below, but this one sets the decoding hint
     * inPreferredColorSpace, while setOutColorSpace writes outColorSpace; pick by name, not by arguments.
     */
    public static void setInPreferredColorSpace(android.graphics.BitmapFactory.Options options, android.graphics.ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void setKeyboardNavigationCluster(com.google.android.material.appbar.AppBarLayout appBarLayout, boolean z) {
        // With z true the app bar becomes a keyboard navigation cluster; false clears that.
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    public static void m$1() {
    }

    public static void setOutColorSpace(android.graphics.BitmapFactory.Options options, android.graphics.ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }

    public static void m$2() {
    }
}
