/*
 * Player car sprite backed by a Box2D dynamic body, whose speed is a static value moved in steps
 * of 10 by accelerate and decelerate. Each speed change refreshes the lives display and records
 * abrasion through SaveData for the selected car. While selected, the car is drawn greyed and
 * translucent, and decelerate and brakeToStop leave the speed unchanged.
 */
package mm.com.bf.race;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class Car extends AnimatedSprite implements Vehicle
{
	private boolean selected;
	private final Body body;
	private DriverActivity activity;
	
	/**
	 * Static, so every Car instance shares one value; it starts at 30 and is not reset by
	 * constructing a new Car.
	 */
	public static int speed = 30;
	
	public Car(TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vertexBufferObjectManager, DriverActivity activity)
	{
		super(400, 240, pTiledTextureRegion, vertexBufferObjectManager);
		this.activity = activity;
		this.selected = false;
		
		// Density 1, elasticity 0, friction 0.
		final FixtureDef carFixtureDef = PhysicsFactory.createFixtureDef(1, 0, 0);
	    body = PhysicsFactory.createBoxBody(this.activity.getPhysicsWorld(), this, BodyDef.BodyType.DynamicBody, carFixtureDef);
		// Rotates the body 4.71 radians about its own centre; the connector registered below then
		// keeps the sprite's position and angle in step with the body.
		body.setTransform(body.getWorldCenter(), 4.71f);
		this.setRotation(4.71f);
	    
	    this.activity.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
	    this.setUserData(this.body);
	    this.activity.getScene().registerTouchArea(this);
	    // Attaches to the scene's second child layer, the same layer LevelSelectButton walks as a
	    // list of vehicles.
	    this.activity.getScene().getChildByIndex(1).attachChild(this);		
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	public void decelerate() 
	{
		if(!selected)
		{
			speed-=10;
			activity.updateLivesDisplay();
			SaveData.increaseCarAbrasion(activity, DriverActivity.selectedCar);
		}
	}

	public void brakeToStop() 
	{
		if(!selected)
		{
			// Steps down 10 at a time until speed is negative; from 30 that is 20, 10, 0, -10,
			// four calls, each saving abrasion.
			while(speed >= 0)
			{
				decelerate();
			}
        }
	}
	
	public void accelerate()
	{
		speed+=10;
		activity.updateLivesDisplay();
		SaveData.reduceCarAbrasion(activity, DriverActivity.selectedCar);
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
		if(this.selected)
		{
			this.setColor(0.5f, 0.5f, 0.5f, 0.3f);
		}
		else
		{
			this.setColor(1, 1, 1, 1);
		}
	}

	public Body getBody() 
	{
	    return body;
	}
	
	@Override
	public int getSpeed() 
	{
		return speed;
	}
	
	public int getType()
	{
		return 2;
	}

	@Override
	public void reset() 
	{
	}

	@Override
	public boolean isFinished() 
	{
		return false;
	}

	@Override
	public void markFinished() 
	{
	}
}
