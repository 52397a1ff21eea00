/*
 * Persists the chosen city in the properties file city_config through the base store, behind a
 * lazily created singleton built on the application context. saveCity writes id, name and area_id.
 * loadCity returns null when the file is missing or empty, and otherwise rebuilds a City, reading
 * unparsable numbers as 0.
 */
package com.quavozo.freshmall.storage;

import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.entity.City;

import java.util.Properties;

public class CityStore extends PreferenceStore {

    private static CityStore instance;

    private CityStore() {
        super(AppController.getInstance());
    }

    public static CityStore getInstance() {
        if (instance == null) {
            instance = new CityStore();
        }
        return instance;
    }

    public void saveCity(City city) {
        Properties props = loadProperties("city_config");
        props.setProperty("city.id", intToString(city.id));
        props.setProperty("city.name", nonNull(city.city));
        props.setProperty("city.area_id", intToString(city.area_id));
        saveProperties(props, "city_config");
    }

    public City loadCity() {
        City city = null;
        Properties props = loadProperties("city_config");
        if (!props.isEmpty()) {
            city = new City();
            city.id = getInt(props, "city.id");
            city.city = getProperty(props, "city.name");
            city.area_id = getInt(props, "city.area_id");
        }
        return city;
    }
}
