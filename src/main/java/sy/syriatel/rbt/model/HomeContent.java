package sy.syriatel.rbt.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sections of the home content. The lists are stored as passed, so later changes by the caller
 * show here. Header and extras have no getters.
 */
public class HomeContent implements Serializable {

    private final ArrayList featured;
    private final ArrayList newest;
    private final ArrayList popular;
    private final ArrayList categories;
    private final ArrayList genres;
    private final RbtDetails header;
    private final ArrayList extras;

    public HomeContent(ArrayList featured, ArrayList newest, ArrayList popular,
                       ArrayList categories, ArrayList genres,
                       RbtDetails header, ArrayList extras) {
        this.featured = featured;
        this.newest = newest;
        this.popular = popular;
        this.categories = categories;
        this.genres = genres;
        this.header = header;
        this.extras = extras;
    }

    public ArrayList getFeatured() {
        return featured;
    }

    public ArrayList getNewest() {
        return newest;
    }

    public ArrayList getPopular() {
        return popular;
    }

    public ArrayList getCategories() {
        return categories;
    }

    public ArrayList getGenres() {
        return genres;
    }
}
