/*
 * Classification node with id, parent id, visibility, name, image and sort. Its list field holds
 * child Classify nodes of the same shape.
 */
package com.quavozo.freshmall.entity;

import java.util.List;

public class Classify {

    public int id;

    public int parent_id;

    public int visibility;

    public String name;

    public List<Classify> list;

    public String image;

    public int sort;
}
