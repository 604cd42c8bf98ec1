/*
 * City item that always passes the label 热门城市 as the third CityItem argument.
 */
package unnamed;

public class CityEntry extends CityItem {

    public CityEntry(String name, String weatherId, String pinyin) {
        super(name, weatherId, "热门城市", pinyin);
    }

}
