/*
 * Holds one customer's details and contact data as a plain bean. Firestore converts it to and from
 * documents through its public no-argument constructor, getters and setters. CustomerAdapter reads
 * the name, time, place, gender, star and image path from it to fill each list row.
 */
package bramevik.prophet.astrology.telugu.cloud;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.ServerTimestamp;

import java.io.Serializable;
import java.util.Date;

/**
 * Fields in a stored document that match no property here are skipped rather than reported when
 * the document is read into this class.
 */
@IgnoreExtraProperties
public class Customer implements Serializable {

    private String Name;
    private Gender Gender;
    /**
     * This is the date the adapter formats for display, and it is separate from the timestamp
     * field below.
     */
    private Date Time;
    private String Place;
    private String BirthStar;
    private String ImgPath;
    private String MobileNo;
    private String AstrologerID;
    private String MailID;
    private String CustomerID;
    /**
     * When this field is null at write time, Firestore fills it with the server's time, so new
     * records should leave it unset; a non-null value is stored as given.
     */
    @ServerTimestamp
    private Date timestamp;

    /**
     * Firestore needs this no-argument constructor to build instances when it reads documents.
     */
    public Customer() {
    }

    /**
     * Sets every field at once; passing null for timestamp lets the server fill it in on write.
     */
    public Customer(String name, Gender gender, Date time, String place, String birthStar, String imgPath, String mobileNo, String astrologerID, String mailID, String customerID, Date timestamp) {
        Name = name;
        Gender = gender;
        Time = time;
        Place = place;
        BirthStar = birthStar;
        ImgPath = imgPath;
        MobileNo = mobileNo;
        AstrologerID = astrologerID;
        MailID = mailID;
        CustomerID = customerID;
        this.timestamp = timestamp;
    }

    public String getAstrologerID() {
        return AstrologerID;
    }

    public String getBirthStar() {
        return BirthStar;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public bramevik.prophet.astrology.telugu.cloud.Gender getGender() {
        return Gender;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public String getMailID() {
        return MailID;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getName() {
        return Name;
    }

    public String getPlace() {
        return Place;
    }

    public Date getTime() {
        return Time;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setAstrologerID(String astrologerID) {
        AstrologerID = astrologerID;
    }

    public void setBirthStar(String birthStar) {
        BirthStar = birthStar;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public void setGender(bramevik.prophet.astrology.telugu.cloud.Gender gender) {
        Gender = gender;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public void setMailID(String mailID) {
        MailID = mailID;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public void setTime(Date time) {
        Time = time;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
