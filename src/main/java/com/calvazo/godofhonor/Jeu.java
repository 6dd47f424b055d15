/*
 * Runs one game level on AndEngine: it sizes the camera to the display, loads a font and textures,
 * then builds a scene with a fixed field of trees, three heart icons, a two-minute countdown, the
 * player's animated character and two wandering enemies. The engine calls onCreateEngineOptions,
 * onCreateResources and onCreateScene in that order, so every later position is computed from the
 * camera size stored first. After setup, three paths change state: a one-second timer rewrites the
 * clock, a 0.004 s timer moves both enemies, and the joystick listener moves the player, stops it
 * at trees and screen edges, and takes a life on contact with an enemy. Lives, the clock value and
 * the damage cooldown flag are fields shared by these callbacks.
 */
package com.calvazo.godofhonor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLES20;
import android.preference.PreferenceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl.IAnalogOnScreenControlListener;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The activity's own timer callback is empty; each timer registered in onCreateScene gets its own
 * anonymous callback instead.
 */
public class Jeu extends SimpleBaseGameActivity implements ITimerCallback{
	// déclaration des variables
	private TextureRegion sol;
	/**
	 * Sprite sheets cut into 3 columns by 4 rows, giving tiles 0 to 11; each row of three tiles is
	 * one walking direction.
	 */
	TiledTextureRegion personnage;
	TiledTextureRegion ennemi1;
	TiledTextureRegion ennemi2;
	TiledTextureRegion ennemi3;
	private TextureRegion arbre;
	private TextureRegion coeur;


	/**
	 * Screen size in pixels, filled in onCreateEngineOptions and read by every placement and
	 * bounds check afterwards.
	 */
	private int CAMERA_LARGEUR;
	private int CAMERA_HAUTEUR;


	BitmapTextureAtlas textureImage;
	BitmapTextureAtlas textureImage2;
	BitmapTextureAtlas textureImage3;
	BitmapTextureAtlas textureImage4;
	BitmapTextureAtlas textureImage5;
	BitmapTextureAtlas textureImage6;
	BitmapTextureAtlas textureImage7;
	/**
	 * Built as the perso subclass of AnimatedSprite in onCreateScene; mob1 and mob2 share the
	 * ennemi1 sheet.
	 */
	AnimatedSprite perso;
	AnimatedSprite mob1;
	AnimatedSprite mob2;

	Scene scene;

	Sprite arbre1;
	Sprite arbre2;
	Sprite arbre3;
	Sprite arbre4;
	Sprite arbre5;
	Sprite arbre6;
	Sprite arbre7;
	Sprite arbre8;
	Sprite arbre9;
	Sprite arbre10;
	Sprite arbre11;
	Sprite arbre12;
	Sprite arbre13;
	Sprite arbre14;
	Sprite arbre15;
	Sprite arbre16;
	Sprite arbre17;
	Sprite coeur1;
	Sprite coeur2;
	Sprite coeur3;
	Rectangle rectangle;
	/**
	 * Invisible 5-pixel-high strips kept at the top-left of the player and of each enemy; tree
	 * collisions are tested on these strips rather than on the full sprites.
	 */
	Rectangle centre;
	Rectangle centremob1;
	Rectangle centremob2;
	Font font;
	/**
	 * Replaced by a new Text object on every clock tick, so this field always points at the label
	 * currently attached.
	 */
	Text chrono;
	Context context = this;
	/**
	 * Remaining lives, decremented once per enemy contact and shown through actualiser_vie.
	 */
	int vie = 3;
	/**
	 * Enemy direction codes: 1 moves +x, 2 moves -x, 3 moves -y, 4 moves +y; starting at 3, both
	 * enemies first move toward smaller y until their first new pick.
	 */
	int direction1 = 3;
	int direction2 = 3;
	/**
	 * True while the player can be hurt; set false on a hit and back to true by a one-shot
	 * 2-second timer, so at most one life is lost per 2 seconds.
	 */
	boolean temps_ecoule = true;
	/**
	 * Seconds left on the clock; 120 is the two minutes shown at start.
	 */
	int temps = 120;


	/**
	 * Ticks since each enemy last picked a direction; a new direction is drawn when a counter
	 * reaches 100.
	 */
	int compteur, compteur2;

	private Camera camera;

	private BitmapTextureAtlas mOnScreenControlTexture;
	private TextureRegion mOnScreenControlBaseTextureRegion;
	private TextureRegion mOnScreenControlKnobTextureRegion;

	/**
	 * Joystick drawn as a child scene over the game scene; vbom is set at the start of
	 * onCreateScene and shared by every entity built there.
	 */
	private AnalogOnScreenControl analogOnScreenControl;
	protected VertexBufferObjectManager vbom;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// recuperation des dimensions de la camera
		CAMERA_LARGEUR = getResources().getDisplayMetrics().widthPixels;
		// Width and height come from the display metrics, so on a 1280 x 720 screen the camera
		// shows 1280 x 720 pixels with no fixed virtual resolution.
		CAMERA_HAUTEUR = getResources().getDisplayMetrics().heightPixels;

		camera = new Camera(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR);
		// true requests fullscreen; the ratio policy keeps the display's own aspect ratio since it
		// is built from the same numbers.
		EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_LARGEUR, CAMERA_HAUTEUR), camera);
		return options;
	}

	/**
	 * Each atlas is created, filled from an asset, then loaded into the texture manager; regions
	 * are only drawable once their atlas is loaded.
	 */
	@Override
	protected void onCreateResources() {
		// definition des polices
		float taille_texte = getResources().getDimension(R.dimen.taille_texte_accueil);
		FontFactory.setAssetBasePath("font/");
		// Font glyphs go into a 256 x 256 atlas, antialiased and yellow, at the size read from the
		// taille_texte_accueil dimension resource.
		font = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 256, 256, TextureOptions.BILINEAR,
				this.getAssets(), "RobotoSlab.ttf",taille_texte,true, Color.YELLOW);
		font.load();

		// definition texture de background
		this.textureImage = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		sol = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage, context, "Gfx/sol.jpg", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage);

		// definition texture du perso joueur
		// la texture depend de la preference "perso"
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored "perso" preference picks the player sheet: a value from 1 to 12 loads the
		// matching perso1.png to perso12.png.
		int perso = preference.getInt("perso", 0);
		// All twelve player sheets load into the same 128 x 256 atlas at offset 0,0.
		this.textureImage2 = new BitmapTextureAtlas(this.getTextureManager(), 128, 256, TextureOptions.BILINEAR);
		if(perso==1)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso1.png", 0, 0, 3, 4);
		if(perso==2)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso2.png", 0, 0, 3, 4);
		if(perso==3)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso3.png", 0, 0, 3, 4);
		if(perso==4)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso4.png", 0, 0, 3, 4);
		if(perso==5)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso5.png", 0, 0, 3, 4);
		if(perso==6)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso6.png", 0, 0, 3, 4);
		if(perso==7)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso7.png", 0, 0, 3, 4);
		if(perso==8)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso8.png", 0, 0, 3, 4);
		if(perso==9)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso9.png", 0, 0, 3, 4);
		if(perso==10)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso10.png", 0, 0, 3, 4);
		if(perso==11)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso11.png", 0, 0, 3, 4);
		if(perso==12)
			this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso12.png", 0, 0, 3, 4);
		this.getEngine().getTextureManager().loadTexture(this.textureImage2);

		// 	Definition des textures pour les boutons du joystick
		this.mOnScreenControlTexture = new BitmapTextureAtlas( null, 256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.mOnScreenControlTexture, context, "Gfx/onscreen_control_base.png", 0, 0);
		// The knob is placed at x 128 in the same 256 x 128 atlas so it sits beside the base
		// instead of over it.
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.mOnScreenControlTexture, context, "Gfx/onscreen_control_knob.png", 128, 0);
		this.getEngine().getTextureManager().loadTexture(this.mOnScreenControlTexture);

		// definition des textures pour les arbres
		this.textureImage3 = new BitmapTextureAtlas(this.getTextureManager(), 32, 64, TextureOptions.BILINEAR);
		this.arbre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage3, context, "Gfx/arbre.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage3);

		// definition des textures pour les ennemis 
		this.textureImage4 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		this.ennemi1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage4, context, "Gfx/ennemi1.png", 0, 0, 3, 4);
		this.getEngine().getTextureManager().loadTexture(this.textureImage4);

		this.textureImage5 = new BitmapTextureAtlas(this.getTextureManager(), 128, 256, TextureOptions.BILINEAR);
		this.ennemi2 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage5, context, "Gfx/ennemi2.png", 0, 0, 3, 4);
		this.getEngine().getTextureManager().loadTexture(this.textureImage5);

		this.textureImage6 = new BitmapTextureAtlas(this.getTextureManager(), 128, 256, TextureOptions.BILINEAR);
		this.ennemi3 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage6, context, "Gfx/ennemi3.png", 0, 0, 3, 4);
		this.getEngine().getTextureManager().loadTexture(this.textureImage6);

		//definition d'une texture pour les coeurs
		this.textureImage7 = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.coeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage7, context, "Gfx/coeur.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage7);
	}

	@Override
	protected Scene onCreateScene() {
		// Kept in a field because the timer callbacks and the joystick listener create new
		// entities after this method returns.
		vbom = getVertexBufferObjectManager();

		// creation du background
		Sprite bg = new Sprite(0,0,CAMERA_LARGEUR,CAMERA_HAUTEUR,this.sol,vbom);
		scene = new Scene();
		scene.setBackground(new SpriteBackground(bg));

		// creation des arbres
		arbre1 = new Sprite(CAMERA_LARGEUR/5,CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre1.setScale(3);
		scene.attachChild(arbre1);
		arbre2 = new Sprite(CAMERA_LARGEUR/5+arbre.getWidth()*3,CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre2.setScale(3);
		scene.attachChild(arbre2);
		arbre3 = new Sprite(CAMERA_LARGEUR/5+arbre.getWidth()*6,CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre3.setScale(3);
		scene.attachChild(arbre3);

		arbre4 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/3,CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre4.setScale(3);
		scene.attachChild(arbre4);
		arbre5 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/3+arbre.getWidth()*3,CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre5.setScale(3);
		scene.attachChild(arbre5);
		arbre6 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/3+arbre.getWidth()*6,CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre6.setScale(3);
		scene.attachChild(arbre6);

		arbre7 = new Sprite(CAMERA_LARGEUR/5,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre7.setScale(3);
		scene.attachChild(arbre7);
		arbre8 = new Sprite(CAMERA_LARGEUR/5+arbre.getWidth()*3,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre8.setScale(3);
		scene.attachChild(arbre8);
		arbre9 = new Sprite(CAMERA_LARGEUR/5+arbre.getWidth()*6,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre9.setScale(3);
		scene.attachChild(arbre9);

		arbre10 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/3,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre10.setScale(3);
		scene.attachChild(arbre10);
		arbre11 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/3+arbre.getWidth()*3,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre11.setScale(3);
		scene.attachChild(arbre11);
		arbre12 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/3+arbre.getWidth()*6,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre12.setScale(3);
		scene.attachChild(arbre12);

		// A column of five trees at x W/2, from H-H/4 upward in steps of twice the tree height;
		// drawn at scale 3, neighbouring trees overlap by one unscaled height.
		arbre13 = new Sprite(CAMERA_LARGEUR/2,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4-arbre.getHeight()*8,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre13.setScale(3);
		scene.attachChild(arbre13);
		arbre14 = new Sprite(CAMERA_LARGEUR/2,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4-arbre.getHeight()*6,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre14.setScale(3);
		scene.attachChild(arbre14);
		arbre15 = new Sprite(CAMERA_LARGEUR/2,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4-arbre.getHeight()*4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre15.setScale(3);
		scene.attachChild(arbre15);
		arbre16 = new Sprite(CAMERA_LARGEUR/2,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4-arbre.getHeight()*2,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre16.setScale(3);
		scene.attachChild(arbre16);
		arbre17 = new Sprite(CAMERA_LARGEUR/2,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre17.setScale(3);
		scene.attachChild(arbre17);

		// creation des coeurs pour indiquer le nombre de vie
		coeur1 = new Sprite(0,0,coeur.getWidth()/10,coeur.getHeight()/10,this.coeur,vbom);
		coeur1.setScale(0.5f);
		scene.attachChild(coeur1);

		// The step is half the unscaled width, matching the 0.5 scale, so the three hearts line up
		// side by side from the left edge.
		coeur2 = new Sprite(coeur1.getX()+coeur1.getWidth()/2,0,coeur.getWidth()/10,coeur.getHeight()/10,this.coeur,vbom);
		coeur2.setScale(0.5f);
		scene.attachChild(coeur2);

		coeur3 = new Sprite(coeur2.getX()+coeur1.getWidth()/2,0,coeur.getWidth()/10,coeur.getHeight()/10,this.coeur,vbom);
		coeur3.setScale(0.5f);
		scene.attachChild(coeur3);

		// creation du perso
		perso = new perso(CAMERA_LARGEUR/2,CAMERA_HAUTEUR/15,this.personnage.getWidth(),this.personnage.getHeight(),this.personnage,vbom);
		// Tile 0 is the first frame of the row used when moving toward larger y.
		perso.setCurrentTileIndex(0);
		perso.setScale(2);
		scene.attachChild(perso);

		// creation du rectangle qui nous servira a calculer les collisions
		centre = new Rectangle(perso.getX(),perso.getY(),perso.getWidth(),5,vbom);
		centre.setAlpha(0);
		centre.setScale(2);
		scene.attachChild(centre);

		// creation du chronometre 
		chrono = new Text(CAMERA_LARGEUR/2-30,0,font,"2 : 00",vbom);
		scene.attachChild(chrono);
		ITimerCallback actualisation_chrono = new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				// Each second the Text is replaced. The label shows temps before it is
				// decremented: 120 gives "2 : 00", 75 gives "1 : 15", 65 gives "1 : 05" and 30
				// gives "0 : 30". At 0 the clock stops on "0 : 00".
				scene.detachChild(chrono);
				// A value above 120 matches none of the three cases, so the label would be empty.
				String temps2 = "";
				if (temps == 120)temps2 = "2 : 00";
				if (temps >= 60 && temps < 120)temps2 = "1 : " + (temps-60 < 10 ? "0" : "") + (temps-60);
				if (temps < 60)temps2 = "0 : " + (temps < 10 ? "0" : "") + temps;
				// Counting stops at 0 by unregistering this repeating handler; the 0 label is
				// still drawn on that last call.
				if (temps > 0)temps--;
				else scene.unregisterUpdateHandler(pTimerHandler);
				// The new Text is built at the same spot as the first one, so the clock does not
				// move between ticks.
				chrono = new Text(CAMERA_LARGEUR/2-30,0,font, temps2, vbom);
				scene.attachChild(chrono);				
			}
		};
		// Fires every second and repeats until the callback unregisters itself.
		scene.registerUpdateHandler(new TimerHandler(1.f, true, actualisation_chrono));


		// creation des ennemis
		// le premier
		mob1 = new perso(1,CAMERA_HAUTEUR/2,this.ennemi1.getWidth(),this.ennemi1.getHeight(),this.ennemi1,vbom);
		mob1.setCurrentTileIndex(0);
		mob1.setScale(3);

		// Each enemy strip is attached before its enemy, so it lies under the sprite in draw
		// order; it is never scaled, unlike the enemies, which are drawn at scale 3.
		centremob1 = new Rectangle(mob1.getX(),mob1.getY(),mob1.getWidth(),5,vbom);
		centremob1.setAlpha(0);
		scene.attachChild(centremob1);

		scene.attachChild(mob1);

		// le second
		mob2 = new perso(CAMERA_LARGEUR-10,CAMERA_HAUTEUR/2,this.ennemi1.getWidth(),this.ennemi1.getHeight(),this.ennemi1,vbom);
		mob2.setCurrentTileIndex(0);
		mob2.setScale(3);

		centremob2 = new Rectangle(mob2.getX(),mob2.getY(),mob2.getWidth(),5,vbom);
		centremob2.setAlpha(0);
		scene.attachChild(centremob2);

		scene.attachChild(mob2);

		// timer pour la gestion des déplacements des ennemis
		ITimerCallback event = new ITimerCallback() {

			// Runs once per 0.004 s timer tick: each enemy moves one pixel per call, turns every
			// 100 calls, and turns early after touching a tree.
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				compteur++;	
				// Rejection sampling: Math.random()*4+1 lies in [1, 5), so the cast yields 1 to 4,
				// and a direction is kept only if the enemy is more than 100 pixels from the edge
				// it would head toward. Enemy one starts at x 1, so code 2 (toward -x) is redrawn
				// until another code comes up.
				if(compteur==100){
					boolean ok = false;
					while(!ok){
						direction1 = (int) (Math.random()*4+1);
						if(direction1==1&&mob1.getX()<CAMERA_LARGEUR-100) ok= true;
						if(direction1==2&&mob1.getX()>100) ok= true;
						if(direction1==3&&mob1.getY()>100) ok= true;
						if(direction1==4&&mob1.getY()<CAMERA_HAUTEUR-100) ok= true;
					}
					compteur = 0;
				}
				// The strip follows the enemy before the tree test, so the test uses the position
				// reached at the end of the previous call.
				centremob1.setPosition(mob1.getX(), mob1.getY());
				if(direction1==1){
					// Frames 6 to 8 play once at 100 ms each and restart whenever they finish, so
					// the walk cycle loops while this direction lasts.
					if(mob1.isAnimationRunning()==false)mob1.animate(new long[]{100,100,100},6,8,false);
					if(centremob1.collidesWith(arbre1)||centremob1.collidesWith(arbre2)||centremob1.collidesWith(arbre3)||centremob1.collidesWith(arbre4)||centremob1.collidesWith(arbre5)||centremob1.collidesWith(arbre6)||centremob1.collidesWith(arbre7)||centremob1.collidesWith(arbre8)||centremob1.collidesWith(arbre9)||centremob1.collidesWith(arbre10)||centremob1.collidesWith(arbre11)||centremob1.collidesWith(arbre12)||centremob1.collidesWith(arbre13)||centremob1.collidesWith(arbre14)||centremob1.collidesWith(arbre15)||centremob1.collidesWith(arbre16)||centremob1.collidesWith(arbre17)){
						mob1.setPosition(mob1.getX()-1, mob1.getY());
						// On a tree the enemy steps back one pixel, opposite to its direction, and
						// the counter is set to 99, so the next call reaches 100 and draws a new
						// direction.
						compteur = 99;
					}else mob1.setPosition(mob1.getX()+1, mob1.getY());
				}
				if(direction1==2){
					if(mob1.isAnimationRunning()==false)mob1.animate(new long[]{100,100,100},3,5,false);
					if(centremob1.collidesWith(arbre1)||centremob1.collidesWith(arbre2)||centremob1.collidesWith(arbre3)||centremob1.collidesWith(arbre4)||centremob1.collidesWith(arbre5)||centremob1.collidesWith(arbre6)||centremob1.collidesWith(arbre7)||centremob1.collidesWith(arbre8)||centremob1.collidesWith(arbre9)||centremob1.collidesWith(arbre10)||centremob1.collidesWith(arbre11)||centremob1.collidesWith(arbre12)||centremob1.collidesWith(arbre13)||centremob1.collidesWith(arbre14)||centremob1.collidesWith(arbre15)||centremob1.collidesWith(arbre16)||centremob1.collidesWith(arbre17)){
						mob1.setPosition(mob1.getX()+1, mob1.getY());
						compteur = 99;
					}else mob1.setPosition(mob1.getX()-1, mob1.getY());
				}
				// Code 3 decreases y and uses frames 9 to 11, the same row the joystick uses for
				// direction 0.
				if(direction1==3){
					if(mob1.isAnimationRunning()==false)mob1.animate(new long[]{100,100,100},9,11,false);
					if(centremob1.collidesWith(arbre1)||centremob1.collidesWith(arbre2)||centremob1.collidesWith(arbre3)||centremob1.collidesWith(arbre4)||centremob1.collidesWith(arbre5)||centremob1.collidesWith(arbre6)||centremob1.collidesWith(arbre7)||centremob1.collidesWith(arbre8)||centremob1.collidesWith(arbre9)||centremob1.collidesWith(arbre10)||centremob1.collidesWith(arbre11)||centremob1.collidesWith(arbre12)||centremob1.collidesWith(arbre13)||centremob1.collidesWith(arbre14)||centremob1.collidesWith(arbre15)||centremob1.collidesWith(arbre16)||centremob1.collidesWith(arbre17)){
						mob1.setPosition(mob1.getX(), mob1.getY()+1);
						compteur = 99;
					}else mob1.setPosition(mob1.getX(), mob1.getY()-1);
				}
				if(direction1==4){
					if(mob1.isAnimationRunning()==false)mob1.animate(new long[]{100,100,100},0,2,false);
					if(centremob1.collidesWith(arbre1)||centremob1.collidesWith(arbre2)||centremob1.collidesWith(arbre3)||centremob1.collidesWith(arbre4)||centremob1.collidesWith(arbre5)||centremob1.collidesWith(arbre6)||centremob1.collidesWith(arbre7)||centremob1.collidesWith(arbre8)||centremob1.collidesWith(arbre9)||centremob1.collidesWith(arbre10)||centremob1.collidesWith(arbre11)||centremob1.collidesWith(arbre12)||centremob1.collidesWith(arbre13)||centremob1.collidesWith(arbre14)||centremob1.collidesWith(arbre15)||centremob1.collidesWith(arbre16)||centremob1.collidesWith(arbre17)){
						mob1.setPosition(mob1.getX(), mob1.getY()-1);
						compteur = 99;
					}else mob1.setPosition(mob1.getX(), mob1.getY()+1);
				}

				// repetition du code pour le second ennemi
				compteur2++;	
				// Same logic as for the first enemy, with its own counter, direction and strip, so
				// the two enemies turn independently.
				if(compteur2==100){
					boolean ok = false;
					while(!ok){
						direction2 = (int) (Math.random()*4+1);
						if(direction2==1&&mob2.getX()<CAMERA_LARGEUR-100) ok= true;
						if(direction2==2&&mob2.getX()>100) ok= true;
						if(direction2==3&&mob2.getY()>100) ok= true;
						if(direction2==4&&mob2.getY()<CAMERA_HAUTEUR-100) ok= true;
					}
					compteur2 = 0;
				}
				centremob2.setPosition(mob2.getX(), mob2.getY());
				if(direction2==1){
					if(mob2.isAnimationRunning()==false)mob2.animate(new long[]{100,100,100},6,8,false);
					if(centremob2.collidesWith(arbre1)||centremob2.collidesWith(arbre2)||centremob2.collidesWith(arbre3)||centremob2.collidesWith(arbre4)||centremob2.collidesWith(arbre5)||centremob2.collidesWith(arbre6)||centremob2.collidesWith(arbre7)||centremob2.collidesWith(arbre8)||centremob2.collidesWith(arbre9)||centremob2.collidesWith(arbre10)||centremob2.collidesWith(arbre11)||centremob2.collidesWith(arbre12)||centremob2.collidesWith(arbre13)||centremob2.collidesWith(arbre14)||centremob2.collidesWith(arbre15)||centremob2.collidesWith(arbre16)||centremob2.collidesWith(arbre17)){
						mob2.setPosition(mob2.getX()-1, mob2.getY());
						compteur2 = 99;
					}else mob2.setPosition(mob2.getX()+1, mob2.getY());
				}
				if(direction2==2){
					if(mob2.isAnimationRunning()==false)mob2.animate(new long[]{100,100,100},3,5,false);
					if(centremob2.collidesWith(arbre1)||centremob2.collidesWith(arbre2)||centremob2.collidesWith(arbre3)||centremob2.collidesWith(arbre4)||centremob2.collidesWith(arbre5)||centremob2.collidesWith(arbre6)||centremob2.collidesWith(arbre7)||centremob2.collidesWith(arbre8)||centremob2.collidesWith(arbre9)||centremob2.collidesWith(arbre10)||centremob2.collidesWith(arbre11)||centremob2.collidesWith(arbre12)||centremob2.collidesWith(arbre13)||centremob2.collidesWith(arbre14)||centremob2.collidesWith(arbre15)||centremob2.collidesWith(arbre16)||centremob2.collidesWith(arbre17)){
						mob2.setPosition(mob2.getX()+1, mob2.getY());
						compteur2 = 99;
					}else mob2.setPosition(mob2.getX()-1, mob2.getY());
				}
				if(direction2==3){
					if(mob2.isAnimationRunning()==false)mob2.animate(new long[]{100,100,100},9,11,false);
					if(centremob2.collidesWith(arbre1)||centremob2.collidesWith(arbre2)||centremob2.collidesWith(arbre3)||centremob2.collidesWith(arbre4)||centremob2.collidesWith(arbre5)||centremob2.collidesWith(arbre6)||centremob2.collidesWith(arbre7)||centremob2.collidesWith(arbre8)||centremob2.collidesWith(arbre9)||centremob2.collidesWith(arbre10)||centremob2.collidesWith(arbre11)||centremob2.collidesWith(arbre12)||centremob2.collidesWith(arbre13)||centremob2.collidesWith(arbre14)||centremob2.collidesWith(arbre15)||centremob2.collidesWith(arbre16)||centremob2.collidesWith(arbre17)){
						mob2.setPosition(mob2.getX(), mob2.getY()+1);
						compteur2 = 99;
					}else mob2.setPosition(mob2.getX(), mob2.getY()-1);
				}
				if(direction2==4){
					if(mob2.isAnimationRunning()==false)mob2.animate(new long[]{100,100,100},0,2,false);
					if(centremob2.collidesWith(arbre1)||centremob2.collidesWith(arbre2)||centremob2.collidesWith(arbre3)||centremob2.collidesWith(arbre4)||centremob2.collidesWith(arbre5)||centremob2.collidesWith(arbre6)||centremob2.collidesWith(arbre7)||centremob2.collidesWith(arbre8)||centremob2.collidesWith(arbre9)||centremob2.collidesWith(arbre10)||centremob2.collidesWith(arbre11)||centremob2.collidesWith(arbre12)||centremob2.collidesWith(arbre13)||centremob2.collidesWith(arbre14)||centremob2.collidesWith(arbre15)||centremob2.collidesWith(arbre16)||centremob2.collidesWith(arbre17)){
						mob2.setPosition(mob2.getX(), mob2.getY()-1);
						compteur2 = 99;
					}else mob2.setPosition(mob2.getX(), mob2.getY()+1);
				}
			}
		};
		// Repeats every 0.004 s, so in real time a turn every 100 calls comes about every 0.4 s at
		// most.
		scene.registerUpdateHandler(new TimerHandler(0.004f, true, event));


		// creation du joystick et gestion de son comportement
		analogOnScreenControl = new AnalogOnScreenControl(
				CAMERA_LARGEUR-this.mOnScreenControlBaseTextureRegion.getWidth()*2, CAMERA_HAUTEUR - this.mOnScreenControlBaseTextureRegion.getHeight()
				, camera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.01f,0, vbom,
				new IAnalogOnScreenControlListener() {

			// Called by the control with the knob offsets; the 0.01f argument above is the time
			// between these updates and 0 is the maximum click duration.
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
				// atan2(x, y) is 0 for knob down, pi/2 for right, pi for up, -pi/2 for left;
				// dividing by pi/2 and adding 2 gives 2, 3, 4 and 1, and modulo 4 turns up into 0.
				// Halfway values such as 3.5 round to 4 and so also map to 0.
				double dirDouble = Math.atan2(pValueX, pValueY)/(Math.PI/2) + 2;
				float direction = ((int)Math.round(dirDouble))%4;
				// Moves by three times the knob offset only while inside the margins; on 1280 x
				// 720 the right limit is 1280 - 1280/28 = 1235 and the bottom limit is 720 -
				// 720/17 = 678, in integer division.
				if(perso.getX()<CAMERA_LARGEUR-CAMERA_LARGEUR/28&&perso.getY()<CAMERA_HAUTEUR-CAMERA_HAUTEUR/17&&perso.getX()>1&&perso.getY()>1)perso.setPosition(perso.getX()+pValueX*3,perso.getY()+pValueY*3);
				// Past a margin the player is nudged back one pixel per update instead of moved by
				// the knob, until it is inside again.
				if(perso.getX()>=CAMERA_LARGEUR-CAMERA_LARGEUR/28)perso.setPosition(perso.getX()-1, perso.getY());
				if(perso.getY()>=CAMERA_HAUTEUR-CAMERA_HAUTEUR/17)perso.setPosition(perso.getX(), perso.getY()-1);
				if(perso.getX()<=1)perso.setPosition(perso.getX()+1, perso.getY());
				if(perso.getY()<=1)perso.setPosition(perso.getX(), perso.getY()+1);
				// The collision strip is moved to the player's new spot before testing, so the
				// check uses the position after this update's move.
				centre.setPosition(perso.getX(), perso.getY());
				if(centre.collidesWith(arbre1)||centre.collidesWith(arbre2)||centre.collidesWith(arbre3)||centre.collidesWith(arbre4)||centre.collidesWith(arbre5)||centre.collidesWith(arbre6)||centre.collidesWith(arbre7)||centre.collidesWith(arbre8)||centre.collidesWith(arbre9)||centre.collidesWith(arbre10)||centre.collidesWith(arbre11)||centre.collidesWith(arbre12)||centre.collidesWith(arbre13)||centre.collidesWith(arbre14)||centre.collidesWith(arbre15)||centre.collidesWith(arbre16)||centre.collidesWith(arbre17)){
					// On a tree the vertical part of the move is undone first, which lets the
					// player keep sliding sideways along the tree.
					perso.setPosition(perso.getX(), perso.getY()-pValueY*3);
					centre.setPosition(perso.getX(), perso.getY());
					if(centre.collidesWith(arbre1)||centre.collidesWith(arbre2)||centre.collidesWith(arbre3)||centre.collidesWith(arbre4)||centre.collidesWith(arbre5)||centre.collidesWith(arbre6)||centre.collidesWith(arbre7)||centre.collidesWith(arbre8)||centre.collidesWith(arbre9)||centre.collidesWith(arbre10)||centre.collidesWith(arbre11)||centre.collidesWith(arbre12)||centre.collidesWith(arbre13)||centre.collidesWith(arbre14)||centre.collidesWith(arbre15)||centre.collidesWith(arbre16)||centre.collidesWith(arbre17)){
						// If the strip still touches a tree, the horizontal part is undone and the
						// vertical part put back; for a move of (+3, +2) from (100, 100) this
						// tries (103, 100) and then (100, 102).
						perso.setPosition(perso.getX()-pValueX*3, perso.getY()+pValueY*3);
					}

				}


				if(direction==0){ // haut

					// Animations start only when both offsets are nonzero, so a centred knob, or
					// one exactly on an axis, starts no new walk cycle.
					if(perso.isAnimationRunning()==false&&pValueX!=0&&pValueY!=0)perso.animate(new long[]{100,100,100},9,11,false);
				}
				else{
					if(direction==1){ // gauche

						if(perso.isAnimationRunning()==false&&pValueX!=0&&pValueY!=0)perso.animate(new long[]{100,100,100},3,5,false);
					}
					else{
						if(direction==2){ // bas

							if(perso.isAnimationRunning()==false&&pValueX!=0&&pValueY!=0)perso.animate(new long[]{100,100,100},0,2,false);
						}
						else{
							if(direction==3){ // droite

								if(perso.isAnimationRunning()==false&&pValueX!=0&&pValueY!=0)perso.animate(new long[]{100,100,100},6,8,false);
							}
						}
					}
				}  

				// Contact uses the full player and enemy sprites, not the collision strips.
				if(perso.collidesWith(mob1)||perso.collidesWith(mob2)){
					// The flag makes a hit count once: lives drop and hearts update, then a
					// one-shot 2-second timer re-enables damage, so staying in contact costs one
					// life every 2 seconds.
					if (temps_ecoule){
						temps_ecoule = false;
						vie--;
						actualiser_vie();
						scene.registerUpdateHandler(new TimerHandler(2.0f, false, new ITimerCallback()
						{
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler){ 
								temps_ecoule = true;
							}
						}));

					}
				}


			}


			// Clicks on the control are ignored.
			@Override
			public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {

			}
		});

		// Gestion des parametres du joystick
		analogOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The base is drawn at 40% opacity with standard alpha blending set just above, and the
		// knob at 30%.
		analogOnScreenControl.getControlBase().setAlpha(0.4f);
		// Scaling by 2 about the point (0, 128) keeps that corner fixed, so with the base placed
		// at x W - 2 * base width, the doubled base ends at the right screen edge.
		analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
		analogOnScreenControl.getControlBase().setScale(2);
		analogOnScreenControl.getControlKnob().setScale(2);
		analogOnScreenControl.getControlKnob().setAlpha(0.3f);
		// Puts the knob back at the centre of the base after the scaling changes above.
		analogOnScreenControl.refreshControlKnobPosition();
		// As a child scene the control is drawn and receives touches above the game scene.
		scene.setChildScene(analogOnScreenControl);
		return scene; 
	}

	/** 
	 * Methode masquant les cœurs en fonction
	 * du nombre de vies restantes
	 */
	public void actualiser_vie(){
		// Hearts are hidden from right to left: vie 2 hides coeur3, vie 1 also hides coeur2, vie 0
		// hides all three; hidden hearts are never shown again.
		if(vie==0)coeur1.setAlpha(0);
		if(vie<2)coeur2.setAlpha(0);
		if(vie<3)coeur3.setAlpha(0);
	}


	/**
	 * Registered by no timer in this class; every TimerHandler here gets an anonymous callback
	 * instead.
	 */
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {}

}
