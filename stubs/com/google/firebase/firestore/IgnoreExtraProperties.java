// Stand-in for com.google.firebase.firestore.IgnoreExtraProperties (Cloud Firestore), not the real library:
// toObject does not warn about stored fields the class has no setter for.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
