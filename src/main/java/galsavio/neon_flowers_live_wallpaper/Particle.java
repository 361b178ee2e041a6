/*
 * Moves a point outward in a straight line from its start position, in a random fixed direction
 * and at one of four speeds.
 */
package galsavio.neon_flowers_live_wallpaper;

import java.util.Random;

public class Particle {
    public int x;
    public int y;
    private int startX;
    private int startY;
    public int age = 0;
    public double alpha=255;
    private double angle;
    private double cosAngle;
    private double sinAngle;
    public int speedLevel;


    public Particle(int x, int y) {
    	
        reset(x, y, 225);
        
        this.angle = new Random().nextInt(360);
        // Cosine and sine are taken once here, treating the whole-number angle as radians, so
        // advance only multiplies them by age.
        this.cosAngle = Math.cos(this.angle);
        this.sinAngle = Math.sin(this.angle);
        
        this.speedLevel = new Random().nextInt(4);
    }

    public void advance() {
    	
    	// speedLevel 0 to 3 adds 2 to 5 to age on each call.
    	if(speedLevel == 3)
        this.age += 5;
    	else if(speedLevel == 2)
    	this.age += 4;
        else if(speedLevel == 1)
    	this.age += 3;
        else if(speedLevel == 0)
    	this.age += 2;

        // Position is the start plus age along the direction; for example, age 10 with a cosine of
        // 0.5 puts x 5 pixels right of startX.
        this.x = (int)(this.startX + (age * cosAngle));
        this.y = (int)(this.startY + (age * sinAngle));

    }

    public void reset(int x, int y, int size) {
        this.age = 0;
        this.x = x;
        this.startX = x;
	    this.y = y;
		this.startY = y;
    }
}
