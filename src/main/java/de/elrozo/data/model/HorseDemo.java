/*
 * In-memory horse sample; the constructor sets only name and the int imageResource, so the other
 * fields stay null.
 */
package de.elrozo.data.model;

public class HorseDemo {
    public String name;
    public String gender;
    public String race;
    public Integer weight;
    public Integer height;
    public int imageResource;

    public HorseDemo(String name, int imageResource){
        this.name = name;
        this.imageResource = imageResource;
    }
}
