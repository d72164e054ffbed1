/*
 * The three gender values a member can have, written into Firestore by name.
 */
package bramevik.prophet.astrology.telugu.cloud;

public enum Gender {
    Male,
    Female,
    Unknown
}
