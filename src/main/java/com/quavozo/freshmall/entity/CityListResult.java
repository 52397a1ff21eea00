/*
 * Response holding a list of City records; unlike most result types it does not extend BaseResult.
 */
package com.quavozo.freshmall.entity;

import java.util.List;

public class CityListResult {

    public List<City> data;
}
