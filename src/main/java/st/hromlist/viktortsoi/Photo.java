package st.hromlist.viktortsoi;

/**
 * An immutable photo row for PhotoActivity.photos: a drawable id for the picture and string
 * resource ids for its texts.
 */
public class Photo {
    /**
     * These are resource ids, not text or images. photo is a drawable, the rest are strings.
     */
    private final int titleQuote;
    private final int photo;
    private final int quote;
    private final int aboutPhotoAndQuote;
    private final int authorPhoto;

    Photo(int titleQuote, int photo, int quote, int aboutPhotoAndQuote, int authorPhoto) {
        this.titleQuote = titleQuote;
        this.photo = photo;
        this.quote = quote;
        this.aboutPhotoAndQuote = aboutPhotoAndQuote;
        this.authorPhoto = authorPhoto;
    }

    public int getTitleQuote() {
        return titleQuote;
    }

    public int getPhoto() {
        return photo;
    }

    public int getQuote() {
        return quote;
    }

    public int getAboutPhotoAndQuote() {
        return aboutPhotoAndQuote;
    }

    public int getAuthorPhoto() {
        return authorPhoto;
    }
}
