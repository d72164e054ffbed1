/*
 * Holds one astrologer listing in the form Firestore reads and writes it, and in the form it is
 * passed between screens in an Intent extra through Serializable. Firestore's mapper creates an
 * instance with the no-argument constructor and fills it through the setters. It names stored
 * fields after the getters, so the list screen's query on packageName, place and name depends on
 * getPackageName, getPlace and getName. No field is checked: the constructor and setters store
 * their arguments as given.
 */
package bramevik.prophet.astrology.telugu.cloud;

import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.ServerTimestamp;

import java.io.Serializable;
import java.util.Date;

/**
 * Document fields that match no getter or setter are skipped on read instead of being reported.
 */
@IgnoreExtraProperties
public class Astrologer implements Serializable {
    private String Address;
    private String AstrologerID;
    private String Details;
    private String ImgPath;
    /**
     * Stays 0.0 after a read when the stored document has no value for it.
     */
    private double Latitude;
    private double Longitude;
    private String MobileNo;
    private String Name;
    private String PackageName;
    private String Place;

    /**
     * When this is null on a write, Firestore stores the server's time of the write instead; on
     * read it holds the stored time.
     */
    @ServerTimestamp
    private Date timestamp;

    private String PublisherID;
    private String PublisherMailID;
    private String PublisherName;


    /**
     * Firestore's toObject needs this, because it creates the instance before calling the setters.
     */
    public Astrologer() {
    }

    /**
     * Arguments come in a different order from the fields: latitude, longitude and timestamp come
     * last, after the three publisher strings. A null timestamp lets the server assign one on
     * write.
     */
    public Astrologer(String packageName, String name, String place, String address, String imgPath, String mobileNo, String details, String astrologerID, String publisherID,String publisherMailID,String publisherName, double latitude, double longitude, Date timestamp) {
        this.PackageName = packageName;
        this.Name = name;
        this.Place = place;
        this.Address = address;
        this.ImgPath = imgPath;
        this.MobileNo = mobileNo;
        this.Details = details;
        this.AstrologerID = astrologerID;
        this.PublisherID = publisherID;
        this.PublisherMailID=publisherMailID;
        this.PublisherName=publisherName;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.timestamp = timestamp;
    }

    public String getAddress() {
        return this.Address;
    }

    public String getAstrologerID() {
        return this.AstrologerID;
    }

    public String getDetails() {
        return this.Details;
    }

    public String getImgPath() {
        return this.ImgPath;
    }

    public double getLatitude() {
        return this.Latitude;
    }

    public double getLongitude() {
        return this.Longitude;
    }

    public String getMobileNo() {
        return this.MobileNo;
    }

    public String getName() {
        return this.Name;
    }

    public String getPackageName() {
        return this.PackageName;
    }

    public String getPlace() {
        return this.Place;
    }

    public String getPublisherID() {
        return this.PublisherID;
    }

    public String getPublisherMailID() {
        return this.PublisherMailID;
    }

    public String getPublisherName() {
        return this.PublisherName;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public void setAstrologerID(String astrologerID) {
        this.AstrologerID = astrologerID;
    }

    public void setDetails(String details) {
        this.Details = details;
    }

    public void setImgPath(String imgPath) {
        this.ImgPath = imgPath;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    public void setMobileNo(String mobileNo) {
        this.MobileNo = mobileNo;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setPackageName(String packageName) {
        this.PackageName = packageName;
    }

    public void setPlace(String place) {
        this.Place = place;
    }

    public void setPublisherID(String publisherID) {
        this.PublisherID = publisherID;
    }

    public void setPublisherMailID(String publisherMailID) {
        this.PublisherMailID = publisherMailID;
    }

    public void setPublisherName(String publisherName) {
        this.PublisherName = publisherName;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
