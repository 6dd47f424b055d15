/*
 * Runs one timed level of a top-down game as an AndEngine activity. The player steers with an
 * on-screen analog stick, fires with a touch pad, and wins only by holding at least piecestotal
 * coins, with a life left, when a 120-second clock runs out. onCreateEngineOptions sizes the
 * camera to the screen, onCreateResources loads fonts and texture atlases, and onCreateScene
 * builds the walls, HUD, pickups and enemies and registers every timer and input callback. After
 * setup, all play happens inside those callbacks, which read and write this activity's fields
 * directly. Either the clock reaching zero or lives reaching zero ends the level: a message shows,
 * and 3 seconds later another activity starts and this one finishes.
 */
package com.calvazo.godofhonor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLES20;
import android.preference.PreferenceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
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
import org.andengine.input.touch.TouchEvent;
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
 * Holds the whole level as fields shared by the engine callbacks created in onCreateScene. Those
 * callbacks run from the engine's update handlers and the stick's listener, and they change
 * positions, flags, counters, lives, ammo and time directly, with no locking.
 */
public class NiveauI extends SimpleBaseGameActivity implements ITimerCallback {

	/**
	 * Covers the whole screen in pixels; it is also handed to the analog control so that control
	 * can map touches onto the scene.
	 */
	private Camera camera;

	/**
	 * Screen width and height in pixels, read in onCreateEngineOptions. Every layout position in
	 * the level is a fraction or offset of these two values, so the layout follows the device
	 * size.
	 */
	private int CAMERA_LARGEUR;
	private int CAMERA_HAUTEUR;
	
	/**
	 * Assigned at the start of onCreateScene. Every sprite, rectangle and text in the level is
	 * built with it, so it must be set before any of them is created.
	 */
	protected VertexBufferObjectManager vbom;
	
	/**
	 * Extra lives from the "vies" preference. The level starts with 3 plus this, and a heart
	 * pickup never raises vie above that starting count.
	 */
	int viesbonus;
	/**
	 * temps_bouclierbonus is the "immunite" preference, and temps_bouclierbase adds 10 to it.
	 * temps_bouclierbase is the number of seconds each shield pickup lasts; for example, 4 gives
	 * 14.
	 */
	int temps_bouclierbonus;
	int temps_bouclierbase;
	/**
	 * The player. Its current tile index also sets the bullet direction when the fire pad is
	 * pressed.
	 */
	AnimatedSprite perso;
	/**
	 * The three enemies are never detached. When shot, an enemy turns transparent and its
	 * mobNactif flag is false for 15 seconds, but it keeps walking during that time.
	 */
	AnimatedSprite mob1;
	AnimatedSprite mob2;
	AnimatedSprite mob3;
	Scene scene;
	/**
	 * Tree obstacles, placed once in onCreateScene and never moved. Each tree test in this class
	 * lists the arbre sprites one by one instead of looping, so adding a tree means editing every
	 * such condition.
	 */
	Sprite arbre1,arbre2,arbre3,arbre4,arbre5,arbre6,arbre7,arbre8,arbre9,arbre10,arbre11,arbre12,arbre13,arbre14,arbre15,arbre16,arbre17,arbre18,arbre19,arbre20,arbre21,arbre22,arbre23,arbre24,arbre25,arbre26,arbre27,arbre28,arbre29,arbre30,arbre31,arbre32,arbre33,arbre34;
	/**
	 * Pickups and HUD icons. The pickups are created once and stay attached; they appear and
	 * disappear through alpha, and each has a boolean flag that decides whether touching it
	 * counts.
	 */
	Sprite balle1,boite1,piece1,piece2,piece3,piece4,piecea,fleche1,coeur1,coeur2,coeur3,coeur4,coeur5,coeur6,coeur7,coeurbonus,munition1,bouclier1,bonusmunition1,bonussablier,bonusbouclier1;
	
	TiledTextureRegion ennemi1;
	TiledTextureRegion personnage;
	
	/**
	 * font (yellow) and font2 (white) use the taille_texte_accueil size; font3 (yellow) uses
	 * taille_texte_perdu and is used only for the win and lose messages.
	 */
	Font font,font2,font3;
	BitmapTextureAtlas textureImage,textureImage2,textureImage3,textureImage4,textureImage5,textureImage7,textureImage8,textureImage9,textureImage10,textureImage11,textureImage12,textureImage13,textureImage14,textureImage15,textureImage16,textureImage17,textureImage18;
	private TextureRegion sol,sablier,balleest,balleouest,boite,arbre,munition,pad_tir,ballenord,ballesud,piece,coeur,bouclier,boitemunitions;
	
 
	private AnalogOnScreenControl analogOnScreenControl;
    private BitmapTextureAtlas mOnScreenControlTexture;
    private TextureRegion mOnScreenControlBaseTextureRegion;
    private TextureRegion mOnScreenControlKnobTextureRegion;
    
	/**
	 * Repeating timer that moves the single bullet. A new one is built for every shot and stored
	 * here so its own callback can stop it.
	 */
	TimerHandler mouvement_balle;
	/**
	 * Shield countdown timer. It is kept in a field so that a new shield pickup can unregister the
	 * previous countdown before registering a fresh one.
	 */
	TimerHandler gestionbouclier;
	
	/**
	 * Invisible collision strips: centre for the player and centremobN for each enemy. Tree tests
	 * use these strips rather than the whole sprites, so only the strip's area is blocked by
	 * trees.
	 */
	Rectangle centre,centremob1,centremob2,centremob3;
	/**
	 * HUD texts. chrono shows the remaining time, chrono2 the coin count, nombre_munition the ammo
	 * and duree_bouclier the shield seconds. Each one is detached and replaced by a new Text
	 * whenever its value changes.
	 */
	Text chrono,chrono2,nombre_munition,duree_bouclier;
	Sprite Tir;
	
	/**
	 * The activity itself, passed as the Context when texture regions are loaded from assets.
	 */
	Context context = this;
	
	/**
	 * Movement tick counters for enemies 2 and 3; compteur below serves enemy 1. At 100 a new
	 * direction is drawn, and setting a counter to 99 forces a new draw on the next tick.
	 */
	int compteur2=0,compteur3=0;
	
	/**
	 * vie is the life count (3 here, before the bonus is added). direction is the last stick
	 * direction, 0 to 3. directionballe is the direction of the bullet in flight and stays 2 until
	 * a tile sets it.
	 */
	int vie = 3,nombre_balle=0,compteur=0,direction=3,directionballe=2;
	
	/**
	 * Multiplier applied to the stick offsets when moving the player. It comes from the "vitesse"
	 * preference, with a default of 2.
	 */
	float vitesseperso;
	
	/**
	 * Bullet step in pixels per bullet tick, set in onCreateScene.
	 */
	int vitesseballe;
	
	/**
	 * Current enemy directions: 1 is +x, 2 is -x, 3 is -y and 4 is +y. The initial 3 makes every
	 * enemy start moving along -y.
	 */
	int direction1=3,direction2=3,direction3=3;
	
	
	/**
	 * temps_ecoule is false during the grace period after a hit, and balle_deja is true while a
	 * bullet is on screen. The other flags say whether each enemy, coin, the box and each box item
	 * currently count for collisions.
	 */
	boolean temps_ecoule=true,balle_deja=false,mob1actif=true,mob2actif=true,mob3actif=true,piece1actif=false,piece2actif=false,piece3actif=false,piece4actif=false,boite1actif=true,bonusmunitionactif=false,bonusbouclieractif=false,coeurbonusactif=false,bonussablieractif=false;
	/**
	 * Win and lose messages, loaded from string resources in onCreateScene.
	 */
	String perdutexte="";
	String gagnetexte="";
	/**
	 * temps holds the seconds left and is decremented once per second by the clock timer. pieces
	 * is the number of coins held in this level.
	 */
	int temps = 120,pieces = 0;
	
	/**
	 * Set the first time the life-loss ending timer fires, so the move to Choix happens only once
	 * even if several of those timers were registered.
	 */
	boolean jeu_fini=false;
	/**
	 * True while a shield is active. Enemy contact costs no life while it holds.
	 */
	boolean etatbouclier = false;
	
	/**
	 * Seconds left on the current shield. It counts down to 0 in the shield timer.
	 */
	int temps_bouclier;
	
	/**
	 * False during the 1.4242424-second cooldown after each shot.
	 */
	boolean tempsentredeuxballe=true;
	
	/**
	 * Becomes true on the first life lost. It is sent to Gagne as the "vieperdu" extra.
	 */
	boolean vieperdu=false;
	
	/**
	 * Coins needed for the win check when the clock ends.
	 */
	int piecestotal=9;
	
	/**
	 * Level statistics. They are only ever incremented and are sent as intent extras to Gagne on a
	 * win.
	 */
	int total_ennemitue=0;
	int total_pieceramasse=0;
	int total_bouclierramasse=0;
	int total_coeurramasse=0;
	int total_balleutilise=0;
	int total_sablierramasse=0;
	int total_boiteramasse=0;
	
	/**
	 * Uses the device's pixel size as the camera size, so one scene unit is one screen pixel. The
	 * orientation is fixed to landscape.
	 */
	@Override
    public EngineOptions onCreateEngineOptions() {
		
		CAMERA_LARGEUR = getResources().getDisplayMetrics().widthPixels;
        CAMERA_HAUTEUR = getResources().getDisplayMetrics().heightPixels;
		
        this.camera = new Camera(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR);

        // The first argument requests fullscreen. Because RatioResolutionPolicy gets the same
        // width and height as the camera, it keeps the screen's own aspect ratio.
        final EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_LARGEUR, CAMERA_HAUTEUR), this.camera);
        return options;
    }
   

	/**
	 * Loads the three fonts, the ground, the chosen character sheet, the stick images and every
	 * sprite texture. Each atlas is loaded into the texture manager right after its region is
	 * created. onCreateScene reads all of these regions, so this must complete before it runs.
	 */
	@Override
	protected void onCreateResources() 
	{
		
		float taille_texte = getResources().getDimension(R.dimen.taille_texte_accueil);
		float taille_texte2 = getResources().getDimension(R.dimen.taille_texte_perdu);
		
		// The font file names below are relative to the font/ asset folder.
		FontFactory.setAssetBasePath("font/");
		
		// The same font file is loaded three times with different colours and sizes. Each copy
		// gets its own 1024x1024 glyph texture and is loaded before any Text uses it.
		font = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, this.getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.YELLOW);
        font.load();
        
        font2 = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, this.getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.WHITE);
        font2.load();
        
        font3 = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, this.getAssets(), "RobotoSlab.ttf", taille_texte2, true, Color.YELLOW);
        font3.load();
		
		// 1024x1024 atlas for the ground image. onCreateScene stretches this image over the whole
		// screen as the background.
		textureImage = new BitmapTextureAtlas(this.getTextureManager(), 1024,1024,TextureOptions.BILINEAR);
		this.sol = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage,this.context,"Gfx/sol.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage);
		
		// The "perso" preference picks the character sheet. Values 1 to 12 are matched below, and
		// each sheet is a 3-column, 4-row tile grid in a 128x256 atlas.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int perso = preferences.getInt("perso", 0);
		
		textureImage2 = new BitmapTextureAtlas(this.getTextureManager(), 128, 256,TextureOptions.BILINEAR);
		if(perso==1)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso1.png",0,0,3,4);
		if(perso==2)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso2.png",0,0,3,4);
		if(perso==3)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso3.png",0,0,3,4);
		if(perso==4)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso4.png",0,0,3,4);
		if(perso==5)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso5.png",0,0,3,4);
		if(perso==6)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso6.png",0,0,3,4);
		if(perso==7)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso7.png",0,0,3,4);
		if(perso==8)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso8.png",0,0,3,4);
		if(perso==9)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso9.png",0,0,3,4);
		if(perso==10)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso10.png",0,0,3,4);
		if(perso==11)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso11.png",0,0,3,4);
		if(perso==12)
		this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this.context,"Gfx/perso12.png",0,0,3,4);
		// Loaded after the if chain, so the atlas holds whichever sheet was matched.
		this.getEngine().getTextureManager().loadTexture(this.textureImage2);
		
		// joystick

        this.mOnScreenControlTexture = new BitmapTextureAtlas(null,256,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The base sits at x 0 and the knob at x 128 in one 256x128 atlas, so each image has a
        // 128-pixel-wide slot.
        this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this.context,"Gfx/onscreen_control_base.png", 0, 0);
        this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this.context,"Gfx/onscreen_control_knob.png", 128, 0);
        this.getEngine().getTextureManager().loadTexture(this.mOnScreenControlTexture);
        
        // arbre
        textureImage3 = new BitmapTextureAtlas(this.getTextureManager(), 32, 64,TextureOptions.BILINEAR);
		// A single tree texture, reused by every arbre sprite.
		this.arbre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage3,this.context,"Gfx/arbre.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage3);
		
		//ennemi1
		textureImage4 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,TextureOptions.BILINEAR);
		// Enemy sheet of 3 columns by 4 rows. The animation ranges in onCreateScene (0-2, 3-5,
		// 6-8, 9-11) treat each row as one walking direction.
		this.ennemi1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage4,this.context,"Gfx/ennemi1.png",0,0,3,4);
		this.getEngine().getTextureManager().loadTexture(this.textureImage4);
		
		
		//pièce 
		textureImage5 = new BitmapTextureAtlas(this.getTextureManager(), 128,128,TextureOptions.BILINEAR);
		this.piece = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage5,this.context,"Gfx/piece.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage5);		
		
		//coeur
		textureImage7 = new BitmapTextureAtlas(this.getTextureManager(), 128,128,TextureOptions.BILINEAR);
		this.coeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage7,this.context,"Gfx/coeur.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage7);		
				
		//pad_tir
		textureImage8 = new BitmapTextureAtlas(this.getTextureManager(), 128,128,TextureOptions.BILINEAR);
		// Image for the fire pad.
		this.pad_tir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage8,this.context,"Gfx/tirer.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage8);
		
		//munition
		textureImage9 = new BitmapTextureAtlas(this.getTextureManager(), 128,128,TextureOptions.BILINEAR);
		this.munition = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage9,this.context,"Gfx/munition.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage9);	
		
		
        
		//ballenord
        textureImage10 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68,TextureOptions.BILINEAR);
		// Four bullet images, one per travel direction, each in its own 68x68 atlas.
		this.ballenord = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage10,this.context,"Gfx/ballenord.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage10);
		
		//ballesud
        textureImage11 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68,TextureOptions.BILINEAR);
		this.ballesud = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage11,this.context,"Gfx/ballesud.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage11);
		
		//balleest
        textureImage12 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68,TextureOptions.BILINEAR);
		this.balleest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage12,this.context,"Gfx/balleest.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage12);
		
		//balleouest
        textureImage13 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68,TextureOptions.BILINEAR);
		this.balleouest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage13,this.context,"Gfx/balleouest.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage13);
		
		
		// boite 
		textureImage14 = new BitmapTextureAtlas(this.getTextureManager(),128,128,TextureOptions.BILINEAR);
		// Box image; the box is the random-item pickup.
		this.boite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage14,this.context,"Gfx/boite.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage14);	
		
				
		// boite munition 
		textureImage15 = new BitmapTextureAtlas(this.getTextureManager(),128,128,TextureOptions.BILINEAR);
		// Ammo box image, shown when a box drops extra ammo.
		this.boitemunitions = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage15,this.context,"Gfx/boitemunitions.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage15);	
						
		
		
				
		// bouclier 
		textureImage16 = new BitmapTextureAtlas(this.getTextureManager(),128,128,TextureOptions.BILINEAR);
		// Used both for the HUD shield icon and for the shield pickup.
		this.bouclier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage16,this.context,"Gfx/bouclier.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage16);										
								
						
		//sablier		
		textureImage17 = new BitmapTextureAtlas(this.getTextureManager(), 128,128,TextureOptions.BILINEAR);
		// Hourglass image; picking up the hourglass adds 15 seconds.
		this.sablier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage17,this.context,"Gfx/sablier.png",0,0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage17);	
	
	
	}

	/**
	 * Builds the level and wires all of its behaviour. It reads the upgrade preferences; lays out
	 * the trees, HUD, pickups, player and enemies; and delays enemy movement and the clock by 0.42
	 * seconds. It then adds the analog stick as a child scene and the fire pad as a touch area.
	 * All later game logic runs inside the callbacks created here.
	 */
	@Override
    protected Scene onCreateScene() {
		// Must come first, because every entity below is built with vbom.
		vbom = getVertexBufferObjectManager();
	
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Upgrade values stored in the default preferences. The defaults give speed 2 and no extra
		// shield time.
		vitesseperso = preferences.getFloat("vitesse", 2);
		temps_bouclierbonus =  preferences.getInt("immunite", 0);
		// Each shield lasts the preference value plus 10 seconds; for example, 5 gives 15.
		temps_bouclierbase = temps_bouclierbonus+10;
		
		
		// The ground is stretched to the full camera size and used as the background. It never
		// scrolls and takes no part in collisions.
		Sprite bg = new Sprite(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR,this.sol, this.vbom);
		
		scene = new Scene();
		
		this.scene.setBackground(new SpriteBackground(bg));
		
		// Loaded once here so the end-of-level branches only need to build a Text.
		perdutexte=getResources().getString(R.string.perdu);
		gagnetexte=getResources().getString(R.string.gagne);
		
		// Trees sit on a grid of tree widths. Scaled 3 about their centre, each tree covers three
		// widths, so trees placed three widths apart touch and form a continuous wall. This block
		// is a row at y CAMERA_HAUTEUR/6 from 1 to 34 widths, then a column at 34 widths with y
		// growing in steps of two tree heights.
		float largeur_arbre=arbre.getWidth();
		arbre1 = new Sprite(largeur_arbre, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre1.setScale(3);this.scene.attachChild(arbre1);
		arbre2 = new Sprite(largeur_arbre*4, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre2.setScale(3);this.scene.attachChild(arbre2);
		arbre3 = new Sprite(largeur_arbre*7, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre3.setScale(3);this.scene.attachChild(arbre3);
		arbre4 = new Sprite(largeur_arbre*10, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre4.setScale(3);this.scene.attachChild(arbre4);
		arbre5 = new Sprite(largeur_arbre*13, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre5.setScale(3);this.scene.attachChild(arbre5);
		arbre6 = new Sprite(largeur_arbre*16, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre6.setScale(3);this.scene.attachChild(arbre6);
		arbre7 = new Sprite(largeur_arbre*19, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre7.setScale(3);this.scene.attachChild(arbre7);
		arbre8 = new Sprite(largeur_arbre*22, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre8.setScale(3);this.scene.attachChild(arbre8);
		arbre9 = new Sprite(largeur_arbre*25, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre9.setScale(3);this.scene.attachChild(arbre9);
		arbre10 = new Sprite(largeur_arbre*28, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre10.setScale(3);this.scene.attachChild(arbre10);
		arbre11 = new Sprite(largeur_arbre*31, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre11.setScale(3);this.scene.attachChild(arbre11);
		arbre12 = new Sprite(largeur_arbre*34, CAMERA_HAUTEUR/6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre12.setScale(3);this.scene.attachChild(arbre12);
		arbre13 = new Sprite(largeur_arbre*34, CAMERA_HAUTEUR/6+arbre.getHeight()*2, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre13.setScale(3);this.scene.attachChild(arbre13);
		arbre14 = new Sprite(largeur_arbre*34, CAMERA_HAUTEUR/6+arbre.getHeight()*4, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre14.setScale(3);this.scene.attachChild(arbre14);
		arbre15 = new Sprite(largeur_arbre*34, CAMERA_HAUTEUR/6+arbre.getHeight()*6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre15.setScale(3);this.scene.attachChild(arbre15);
		arbre16 = new Sprite(largeur_arbre*34, CAMERA_HAUTEUR/6+arbre.getHeight()*8, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre16.setScale(3);this.scene.attachChild(arbre16);
		
		// Inner wall: this tree and arbre29 to arbre34 further down share y CAMERA_HAUTEUR -
		// CAMERA_HAUTEUR/4 - 5 tree heights, spanning x from 7 to 25 widths.
		arbre28 = new Sprite(largeur_arbre*7, CAMERA_HAUTEUR - CAMERA_HAUTEUR/4 - arbre.getHeight()*5, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre28.setScale(3);this.scene.attachChild(arbre28);
		
		// A single tree at 7 widths, six tree heights past the first row's y.
		arbre26 = new Sprite(largeur_arbre*7, CAMERA_HAUTEUR/6+arbre.getHeight()*6, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre26.setScale(3);this.scene.attachChild(arbre26);
		
		// Row at the first row's y plus 8 tree heights, running from 31 back to 7 widths. It meets
		// the last tree of the 34-width column.
		arbre17 = new Sprite(largeur_arbre*31, CAMERA_HAUTEUR/6+arbre.getHeight()*8, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre17.setScale(3);this.scene.attachChild(arbre17);
		arbre18 = new Sprite(largeur_arbre*28, CAMERA_HAUTEUR/6+arbre.getHeight()*8, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre18.setScale(3);this.scene.attachChild(arbre18);
		arbre19 = new Sprite(largeur_arbre*25, CAMERA_HAUTEUR/6+arbre.getHeight()*8, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre19.setScale(3);this.scene.attachChild(arbre19);
		arbre20 = new Sprite(largeur_arbre*22, CAMERA_HAUTEUR/6+arbre.getHeight()*8, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre20.setScale(3);this.scene.attachChild(arbre20);
		arbre21 = new Sprite(largeur_arbre*19, CAMERA_HAUTEUR/6+arbre.getHeight()*8, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre21.setScale(3);this.scene.attachChild(arbre21);
		arbre22 = new Sprite(largeur_arbre*16, CAMERA_HAUTEUR/6+arbre.getHeight()*8, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre22.setScale(3);this.scene.attachChild(arbre22);
		arbre23 = new Sprite(largeur_arbre*13, CAMERA_HAUTEUR/6+arbre.getHeight()*8, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre23.setScale(3);this.scene.attachChild(arbre23);
		arbre24 = new Sprite(largeur_arbre*10, CAMERA_HAUTEUR/6+arbre.getHeight()*8, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre24.setScale(3);this.scene.attachChild(arbre24);
		arbre25 = new Sprite(largeur_arbre*7, CAMERA_HAUTEUR/6+arbre.getHeight()*8, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre25.setScale(3);this.scene.attachChild(arbre25);
		
		arbre29 = new Sprite(largeur_arbre*10, CAMERA_HAUTEUR - CAMERA_HAUTEUR/4 - arbre.getHeight()*5, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre29.setScale(3);this.scene.attachChild(arbre29);
		arbre30 = new Sprite(largeur_arbre*13, CAMERA_HAUTEUR - CAMERA_HAUTEUR/4 - arbre.getHeight()*5, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre30.setScale(3);this.scene.attachChild(arbre30);
		arbre31 = new Sprite(largeur_arbre*16, CAMERA_HAUTEUR - CAMERA_HAUTEUR/4 - arbre.getHeight()*5, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre31.setScale(3);this.scene.attachChild(arbre31);
		arbre32 = new Sprite(largeur_arbre*19, CAMERA_HAUTEUR - CAMERA_HAUTEUR/4 - arbre.getHeight()*5, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre32.setScale(3);this.scene.attachChild(arbre32);
		arbre33 = new Sprite(largeur_arbre*22, CAMERA_HAUTEUR - CAMERA_HAUTEUR/4 - arbre.getHeight()*5, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre33.setScale(3);this.scene.attachChild(arbre33);
		arbre34 = new Sprite(largeur_arbre*25, CAMERA_HAUTEUR - CAMERA_HAUTEUR/4 - arbre.getHeight()*5, largeur_arbre, arbre.getHeight(), this.arbre, this.vbom);arbre34.setScale(3);this.scene.attachChild(arbre34);
		
		// Random box position. Math.random()*CAMERA_LARGEUR-20+1 ranges from -19 up to just under
		// width-19; for example, 0.5 on a 1280-wide screen gives 621. Because 20 is subtracted
		// after multiplying, the box can start slightly past the x 0 or y 0 edge.
		int boitex = (int) ((Math.random()*CAMERA_LARGEUR-20+1));
		int boitey = (int) ((Math.random()*CAMERA_HAUTEUR-20+1));
		
		// The box is one third of its texture size, scaled 1.5.
		boite1 = new Sprite(boitex, boitey, this.boite.getWidth()/3, this.boite.getHeight()/3, this.boite, this.vbom);boite1.setScale(1.5f);
		
		// Redraws the position until the box overlaps no tree. The same redraw loop places every
		// box item and the respawned box, and here it finishes before the box is attached.
		while(boite1.collidesWith(arbre1) || boite1.collidesWith(arbre2) || boite1.collidesWith(arbre3) || boite1.collidesWith(arbre4) || boite1.collidesWith(arbre5) || boite1.collidesWith(arbre6) || 
				boite1.collidesWith(arbre7) || boite1.collidesWith(arbre8) || boite1.collidesWith(arbre9) || boite1.collidesWith(arbre10) || boite1.collidesWith(arbre11) || boite1.collidesWith(arbre12) || 
				boite1.collidesWith(arbre13) || boite1.collidesWith(arbre14) || boite1.collidesWith(arbre15) || boite1.collidesWith(arbre16) || boite1.collidesWith(arbre17) || boite1.collidesWith(arbre18) || 
				boite1.collidesWith(arbre19) || boite1.collidesWith(arbre20) || boite1.collidesWith(arbre21) || boite1.collidesWith(arbre22) || boite1.collidesWith(arbre23) || boite1.collidesWith(arbre24) || 
				boite1.collidesWith(arbre25) || boite1.collidesWith(arbre26) || boite1.collidesWith(arbre27) || boite1.collidesWith(arbre28) || 
				boite1.collidesWith(arbre29) || boite1.collidesWith(arbre30) || boite1.collidesWith(arbre31) || boite1.collidesWith(arbre32) || boite1.collidesWith(arbre33) || boite1.collidesWith(arbre34)){
			
			
			boitex = (int) ((Math.random()*CAMERA_LARGEUR-20+1));
			boitey = (int) ((Math.random()*CAMERA_HAUTEUR-20+1));
			boite1.setPosition(boitex, boitey);
		}
		
		// The box starts visible and active, since boite1actif is initialised true.
		scene.attachChild(boite1);
		
		
		
		
		// Four coins: one for each enemy, plus piece4, which the box can drop. They start
		// invisible and inactive and are moved to where an enemy dies or a box item lands.
		piece1 = new Sprite(0, 0, this.piece.getWidth()/10, this.piece.getHeight()/10, this.piece, this.vbom);piece1.setScale(4);piece1.setAlpha(0);this.scene.attachChild(piece1);
		piece2 = new Sprite(0, 0, this.piece.getWidth()/10, this.piece.getHeight()/10, this.piece, this.vbom);piece2.setScale(4);piece2.setAlpha(0);this.scene.attachChild(piece2);
		piece3 = new Sprite(0, 0, this.piece.getWidth()/10, this.piece.getHeight()/10, this.piece, this.vbom);piece3.setScale(4);piece3.setAlpha(0);this.scene.attachChild(piece3);
		piece4 = new Sprite(0, 0, this.piece.getWidth()/10, this.piece.getHeight()/10, this.piece, this.vbom);piece4.setScale(4);piece4.setAlpha(0);this.scene.attachChild(piece4);
		
		// Seven heart icons along the top, spaced four coin widths apart. actualiser_vie shows the
		// first vie of them, so the display tops out at seven.
		coeur1 = new Sprite(piece1.getWidth()*2,piece1.getHeight(), this.coeur.getWidth()/10, this.coeur.getHeight()/10, this.coeur, this.vbom);coeur1.setScale(3);this.scene.attachChild(coeur1);
		coeur2 = new Sprite(piece1.getWidth()*6,piece1.getHeight(), this.coeur.getWidth()/10, this.coeur.getHeight()/10, this.coeur, this.vbom);coeur2.setScale(3);this.scene.attachChild(coeur2);
		coeur3 = new Sprite(piece1.getWidth()*10,piece1.getHeight(), this.coeur.getWidth()/10, this.coeur.getHeight()/10, this.coeur, this.vbom);coeur3.setScale(3);this.scene.attachChild(coeur3);
		coeur4 = new Sprite(piece1.getWidth()*14,piece1.getHeight(), this.coeur.getWidth()/10, this.coeur.getHeight()/10, this.coeur, this.vbom);coeur4.setScale(3);this.scene.attachChild(coeur4);
		coeur5 = new Sprite(piece1.getWidth()*18,piece1.getHeight(), this.coeur.getWidth()/10, this.coeur.getHeight()/10, this.coeur, this.vbom);coeur5.setScale(3);this.scene.attachChild(coeur5);
		coeur6 = new Sprite(piece1.getWidth()*22,piece1.getHeight(), this.coeur.getWidth()/10, this.coeur.getHeight()/10, this.coeur, this.vbom);coeur6.setScale(3);this.scene.attachChild(coeur6);
		coeur7 = new Sprite(piece1.getWidth()*26,piece1.getHeight(), this.coeur.getWidth()/10, this.coeur.getHeight()/10, this.coeur, this.vbom);coeur7.setScale(3);this.scene.attachChild(coeur7);
		// Lives start at 3 plus the "vies" preference. The display is refreshed right after, once
		// all seven hearts exist.
		viesbonus = preferences.getInt("vies", 0);
		vie = vie + viesbonus;
		actualiser_vie();
		
		
		
		
		// Ammo icon near the top-right corner. The shield icon sits five icon heights further
		// along y and stays hidden until a shield is active.
		munition1 =new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/10,CAMERA_HAUTEUR/20, this.munition.getWidth()/10, this.munition.getHeight()/10, this.munition, this.vbom);munition1.setScale(4.5f);this.scene.attachChild(munition1);
		bouclier1 =new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/10,CAMERA_HAUTEUR/20+munition1.getHeight()*5, this.bouclier.getWidth()/10, this.bouclier.getHeight()/10, this.bouclier, this.vbom);bouclier1.setScale(5);bouclier1.setAlpha(0);this.scene.attachChild(bouclier1);
		
		// Ammo and shield items start invisible at the origin. A box drop moves one of them and
		// shows it.
		bonusmunition1 =new Sprite(0,0, this.boitemunitions.getWidth()/5, this.boitemunitions.getHeight()/5, this.boitemunitions, this.vbom);bonusmunition1.setScale(3.5f);bonusmunition1.setAlpha(0);this.scene.attachChild(bonusmunition1);
		bonusbouclier1 =new Sprite(0,0, this.bouclier.getWidth()/2, this.bouclier.getHeight()/2, this.bouclier, this.vbom);bonusbouclier1.setAlpha(0);this.scene.attachChild(bonusbouclier1);
		
		// Heart and hourglass items, likewise hidden at the origin. The hourglass is sized from
		// the shield texture but drawn with the hourglass image.
		coeurbonus =new Sprite(0,0, this.coeur.getWidth()/10, this.coeur.getHeight()/10, this.coeur, this.vbom);coeurbonus.setScale(3);coeurbonus.setAlpha(0);this.scene.attachChild(coeurbonus);
		bonussablier =new Sprite(0,0, this.bouclier.getWidth()/2, this.bouclier.getHeight()/2, this.sablier, this.vbom);bonussablier.setScale(1.3f);bonussablier.setAlpha(0);this.scene.attachChild(bonussablier);
		
		// Starting ammo is 3 plus the "balledebut" preference.
		int balle = preferences.getInt("balledebut", 0);
		
		nombre_balle=balle+3;
		
		// The bullet step is 5 plus the "vitesseballe" preference; for example, 2 gives 7 pixels
		// per 0.01-second tick.
		int vitesseballe2 = preferences.getInt("vitesseballe", 0);
		
		vitesseballe=vitesseballe2+5;
		
		
		String balles = ""+nombre_balle;
		
		// Ammo count text, placed three ammo-icon widths right of the icon's x.
		nombre_munition = new Text(CAMERA_LARGEUR-CAMERA_LARGEUR/10+munition1.getWidth()*3,CAMERA_HAUTEUR/35,this.font2,balles, this.vbom);this.scene.attachChild(nombre_munition);
		
		
		
		// The player starts at x CAMERA_LARGEUR/2 and y CAMERA_HAUTEUR - CAMERA_HAUTEUR/14, scaled
		// 2 and showing tile 0.
		perso = new perso(CAMERA_LARGEUR/2, CAMERA_HAUTEUR-CAMERA_HAUTEUR/14, this.personnage.getWidth(), this.personnage.getHeight(), this.personnage, this.vbom);perso.setScale(2);perso.setCurrentTileIndex(0);this.scene.attachChild(perso);
		
		// centre is an invisible strip 5 px high and as wide as the player. It replaces the full
		// sprite in tree collisions, so only that strip can be blocked by trees. It is moved to
		// the player's position after every move.
		centre = new Rectangle(perso.getX(), perso.getY(), perso.getWidth(), 5, this.vbom);centre.setAlpha(0);centre.setScale(2);this.scene.attachChild(centre);
		
		
		// The enemies start at x 10, at x CAMERA_LARGEUR-10 (both at mid-height), and at y 30.
		// Each gets an unscaled 5-pixel strip like the player's. The strip is attached before its
		// enemy, so it is drawn underneath.
		mob1 = new perso(10, CAMERA_HAUTEUR/2, this.ennemi1.getWidth(), this.ennemi1.getHeight(), this.ennemi1, this.vbom);mob1.setScale(3);mob1.setCurrentTileIndex(0);
		
		centremob1 = new Rectangle(mob1.getX(), mob1.getY(), mob1.getWidth(), 5, this.vbom);centremob1.setAlpha(0);this.scene.attachChild(centremob1);
		this.scene.attachChild(mob1);
		
		mob2 = new perso(CAMERA_LARGEUR-10, CAMERA_HAUTEUR/2, this.ennemi1.getWidth(), this.ennemi1.getHeight(), this.ennemi1, this.vbom);mob2.setScale(3);mob2.setCurrentTileIndex(0);
		
		centremob2 = new Rectangle(mob2.getX(), mob2.getY(), mob2.getWidth(), 5, this.vbom);centremob2.setAlpha(0);this.scene.attachChild(centremob2);
		this.scene.attachChild(mob2);
		
		mob3 = new perso(CAMERA_LARGEUR/3, 30, this.ennemi1.getWidth(), this.ennemi1.getHeight(), this.ennemi1, this.vbom);mob3.setScale(3);mob3.setCurrentTileIndex(0);
		
		centremob3 = new Rectangle(mob3.getX(), mob3.getY(), mob3.getWidth(), 5, this.vbom);centremob3.setAlpha(0);this.scene.attachChild(centremob3);
		this.scene.attachChild(mob3);
		
		// One-shot 0.42-second delay. Only when it fires are the enemy movement timer, the coin
		// and time texts, the coin icon and the clock timer created, so none of them exist during
		// the first 0.42 seconds.
		this.scene.registerUpdateHandler(new TimerHandler(0.42f, false, new ITimerCallback() {
	        
			public void onTimePassed(final TimerHandler pTimerHandler) {
	
				
				
				// Enemy movement tick every 0.008 seconds. Each tick, every enemy moves 1 pixel in
				// its current direction (about 125 pixels per second) and draws a new direction
				// after 100 ticks (0.8 seconds). The mobNactif flags are not checked here, so
				// inactive enemies keep walking.
				scene.registerUpdateHandler(new TimerHandler(0.008f, true, new ITimerCallback() {
					
					public void onTimePassed(TimerHandler pTimerHandler)
					{
		
						compteur++;
						
						// When the counter reaches 100, enemy 1 draws a new direction and the
						// counter restarts at 0.
						if(compteur==100){
								
								boolean ok = false;
								
								// Draws directions 1 to 4 until one leads away from a near edge.
								// Direction 1 needs x below width-100, 2 needs x above 100, 3
								// needs y above 100 and 4 needs y below height-100. For example,
								// at x 50 a draw of 2 is rejected.
								while(ok==false){
								
									direction1 = (int) ((Math.random()*4+1));
									if (direction1 == 1 && mob1.getX()<CAMERA_LARGEUR-100) {ok=true;}
									if (direction1 == 2 && mob1.getX()>100) {ok=true;}
									if (direction1 == 3 && mob1.getY()>100) {ok=true;}
									if (direction1 == 4 && mob1.getY()<CAMERA_HAUTEUR-100) {ok=true;}
									
								} 
								
							compteur=0;	
						}
						
						
						
						
						
						// The strip is placed on the enemy before the tree test, so the test
						// checks where the enemy stands now, before this tick's step.
						centremob1.setPosition(mob1.getX(), mob1.getY());
		
						// Direction 1 walks +x with tiles 6 to 8, starting the animation again
						// whenever it ends. If the strip touches a tree, the enemy steps 1 pixel
						// back instead, and compteur becomes 99 so the next tick draws a new
						// direction.
						if (direction1==1){
						if (!mob1.isAnimationRunning()){
							mob1.animate(new long[]{100, 100, 100}, 6, 8, false);
						}
							if(!(centremob1.collidesWith(arbre1)) && !(centremob1.collidesWith(arbre2)) && !(centremob1.collidesWith(arbre3)) && !(centremob1.collidesWith(arbre4)) && !(centremob1.collidesWith(arbre5)) && !(centremob1.collidesWith(arbre6)) && 
									!(centremob1.collidesWith(arbre7)) && !(centremob1.collidesWith(arbre8)) && !(centremob1.collidesWith(arbre9)) && !(centremob1.collidesWith(arbre10)) && !(centremob1.collidesWith(arbre11)) && !(centremob1.collidesWith(arbre12)) && 
									!(centremob1.collidesWith(arbre13)) && !(centremob1.collidesWith(arbre14)) && !(centremob1.collidesWith(arbre15)) && !(centremob1.collidesWith(arbre16)) && !(centremob1.collidesWith(arbre17)) && !(centremob1.collidesWith(arbre18)) && 
									!(centremob1.collidesWith(arbre19)) && !(centremob1.collidesWith(arbre20)) && !(centremob1.collidesWith(arbre21)) && !(centremob1.collidesWith(arbre22)) && !(centremob1.collidesWith(arbre23)) && !(centremob1.collidesWith(arbre24)) && 
									!(centremob1.collidesWith(arbre25)) && !(centremob1.collidesWith(arbre26)) && !(centremob1.collidesWith(arbre27)) && !(centremob1.collidesWith(arbre28)) && 
									!(centremob1.collidesWith(arbre29)) && !(centremob1.collidesWith(arbre30)) && !(centremob1.collidesWith(arbre31)) && !(centremob1.collidesWith(arbre32)) && !(centremob1.collidesWith(arbre33)) && !(centremob1.collidesWith(arbre34))){
											mob1.setPosition(mob1.getX()+1, mob1.getY());
							}
							else
							
							
							{mob1.setPosition(mob1.getX()-1, mob1.getY());
							// At 99, the next tick's increment reaches 100 and triggers a new
							// draw.
							compteur=99;
							}
							
						
						
						
						
					}
						
						
						
						
						// Direction 2 walks -x with tiles 3 to 5, using the same step-back rule.
						if (direction1==2){
							if (!mob1.isAnimationRunning()){
								mob1.animate(new long[]{100, 100, 100}, 3, 5, false);
							}
								if(!(centremob1.collidesWith(arbre1)) && !(centremob1.collidesWith(arbre2)) && !(centremob1.collidesWith(arbre3)) && !(centremob1.collidesWith(arbre4)) && !(centremob1.collidesWith(arbre5)) && !(centremob1.collidesWith(arbre6)) && 
										!(centremob1.collidesWith(arbre7)) && !(centremob1.collidesWith(arbre8)) && !(centremob1.collidesWith(arbre9)) && !(centremob1.collidesWith(arbre10)) && !(centremob1.collidesWith(arbre11)) && !(centremob1.collidesWith(arbre12)) && 
										!(centremob1.collidesWith(arbre13)) && !(centremob1.collidesWith(arbre14)) && !(centremob1.collidesWith(arbre15)) && !(centremob1.collidesWith(arbre16)) && !(centremob1.collidesWith(arbre17)) && !(centremob1.collidesWith(arbre18)) && 
										!(centremob1.collidesWith(arbre19)) && !(centremob1.collidesWith(arbre20)) && !(centremob1.collidesWith(arbre21)) && !(centremob1.collidesWith(arbre22)) && !(centremob1.collidesWith(arbre23)) && !(centremob1.collidesWith(arbre24)) && 
										!(centremob1.collidesWith(arbre25)) && !(centremob1.collidesWith(arbre26)) && !(centremob1.collidesWith(arbre27)) && !(centremob1.collidesWith(arbre28)) && 
										!(centremob1.collidesWith(arbre29)) && !(centremob1.collidesWith(arbre30)) && !(centremob1.collidesWith(arbre31)) && !(centremob1.collidesWith(arbre32)) && !(centremob1.collidesWith(arbre33)) && !(centremob1.collidesWith(arbre34))){
											mob1.setPosition(mob1.getX()-1, mob1.getY());
								}
								else {mob1.setPosition(mob1.getX()+1, mob1.getY());compteur=99;}
								
								
								}
						
						// Direction 3 walks -y with tiles 9 to 11, using the same step-back rule.
						if (direction1==3){
							if (!mob1.isAnimationRunning()){
								mob1.animate(new long[]{100, 100, 100}, 9, 11, false);
							}
								if(!(centremob1.collidesWith(arbre1)) && !(centremob1.collidesWith(arbre2)) && !(centremob1.collidesWith(arbre3)) && !(centremob1.collidesWith(arbre4)) && !(centremob1.collidesWith(arbre5)) && !(centremob1.collidesWith(arbre6)) && 
										!(centremob1.collidesWith(arbre7)) && !(centremob1.collidesWith(arbre8)) && !(centremob1.collidesWith(arbre9)) && !(centremob1.collidesWith(arbre10)) && !(centremob1.collidesWith(arbre11)) && !(centremob1.collidesWith(arbre12)) && 
										!(centremob1.collidesWith(arbre13)) && !(centremob1.collidesWith(arbre14)) && !(centremob1.collidesWith(arbre15)) && !(centremob1.collidesWith(arbre16)) && !(centremob1.collidesWith(arbre17)) && !(centremob1.collidesWith(arbre18)) && 
										!(centremob1.collidesWith(arbre19)) && !(centremob1.collidesWith(arbre20)) && !(centremob1.collidesWith(arbre21)) && !(centremob1.collidesWith(arbre22)) && !(centremob1.collidesWith(arbre23)) && !(centremob1.collidesWith(arbre24)) && 
										!(centremob1.collidesWith(arbre25)) && !(centremob1.collidesWith(arbre26)) && !(centremob1.collidesWith(arbre27)) && !(centremob1.collidesWith(arbre28)) && 
										!(centremob1.collidesWith(arbre29)) && !(centremob1.collidesWith(arbre30)) && !(centremob1.collidesWith(arbre31)) && !(centremob1.collidesWith(arbre32)) && !(centremob1.collidesWith(arbre33)) && !(centremob1.collidesWith(arbre34))){
											mob1.setPosition(mob1.getX(), mob1.getY() - 1);
											
								}
								
								else{ mob1.setPosition(mob1.getX(), mob1.getY() + 1);
								compteur=99;
								}
								}
						
						
						// Direction 4 walks +y with tiles 0 to 2, using the same step-back rule.
						if (direction1==4){
							if (!mob1.isAnimationRunning()){
								mob1.animate(new long[]{100, 100, 100}, 0, 2, false);
							}
								if(!(centremob1.collidesWith(arbre1)) && !(centremob1.collidesWith(arbre2)) && !(centremob1.collidesWith(arbre3)) && !(centremob1.collidesWith(arbre4)) && !(centremob1.collidesWith(arbre5)) && !(centremob1.collidesWith(arbre6)) && 
										!(centremob1.collidesWith(arbre7)) && !(centremob1.collidesWith(arbre8)) && !(centremob1.collidesWith(arbre9)) && !(centremob1.collidesWith(arbre10)) && !(centremob1.collidesWith(arbre11)) && !(centremob1.collidesWith(arbre12)) && 
										!(centremob1.collidesWith(arbre13)) && !(centremob1.collidesWith(arbre14)) && !(centremob1.collidesWith(arbre15)) && !(centremob1.collidesWith(arbre16)) && !(centremob1.collidesWith(arbre17)) && !(centremob1.collidesWith(arbre18)) && 
										!(centremob1.collidesWith(arbre19)) && !(centremob1.collidesWith(arbre20)) && !(centremob1.collidesWith(arbre21)) && !(centremob1.collidesWith(arbre22)) && !(centremob1.collidesWith(arbre23)) && !(centremob1.collidesWith(arbre24)) && 
										!(centremob1.collidesWith(arbre25)) && !(centremob1.collidesWith(arbre26)) && !(centremob1.collidesWith(arbre27)) && !(centremob1.collidesWith(arbre28)) && 
										!(centremob1.collidesWith(arbre29)) && !(centremob1.collidesWith(arbre30)) && !(centremob1.collidesWith(arbre31)) && !(centremob1.collidesWith(arbre32)) && !(centremob1.collidesWith(arbre33)) && !(centremob1.collidesWith(arbre34))){
											mob1.setPosition(mob1.getX(), mob1.getY() + 1);
											
								}
								
								else{ mob1.setPosition(mob1.getX(), mob1.getY() - 1);
								compteur=99;
								}
								}
					
						
						// Enemy 2 repeats enemy 1's logic with its own counter, direction and
						// strip.
						compteur2++;
						
						if(compteur2==100){
							
							boolean ok = false;
							
							while(ok==false){
							
								direction2 = (int) ((Math.random()*4+1));
								if (direction2 == 1 && mob2.getX()<CAMERA_LARGEUR-100) {ok=true;}
								if (direction2 == 2 && mob2.getX()>100) {ok=true;}
								if (direction2 == 3 && mob2.getY()>100) {ok=true;}
								if (direction2 == 4 && mob2.getY()<CAMERA_HAUTEUR-100) {ok=true;}
								
							} compteur2=0;
							
						}
						
						// The same rule applies: enemy 2's strip is placed before its tree test.
						centremob2.setPosition(mob2.getX(), mob2.getY());
						
						if (direction2==1){
							if (!mob2.isAnimationRunning()){
								mob2.animate(new long[]{100, 100, 100}, 6, 8, false);
							}
										if(!(centremob2.collidesWith(arbre1)) && !(centremob2.collidesWith(arbre2)) && !(centremob2.collidesWith(arbre3)) && !(centremob2.collidesWith(arbre4)) && !(centremob2.collidesWith(arbre5)) && !(centremob2.collidesWith(arbre6)) && 
												!(centremob2.collidesWith(arbre7)) && !(centremob2.collidesWith(arbre8)) && !(centremob2.collidesWith(arbre9)) && !(centremob2.collidesWith(arbre10)) && !(centremob2.collidesWith(arbre11)) && !(centremob2.collidesWith(arbre12)) && 
												!(centremob2.collidesWith(arbre13)) && !(centremob2.collidesWith(arbre14)) && !(centremob2.collidesWith(arbre15)) && !(centremob2.collidesWith(arbre16)) && !(centremob2.collidesWith(arbre17)) && !(centremob2.collidesWith(arbre18)) && 
												!(centremob2.collidesWith(arbre19)) && !(centremob2.collidesWith(arbre20)) && !(centremob2.collidesWith(arbre21)) && !(centremob2.collidesWith(arbre22)) && !(centremob2.collidesWith(arbre23)) && !(centremob2.collidesWith(arbre24)) && 
												!(centremob2.collidesWith(arbre25)) && !(centremob2.collidesWith(arbre26)) && !(centremob2.collidesWith(arbre27)) && !(centremob2.collidesWith(arbre28)) && 
												!(centremob2.collidesWith(arbre29)) && !(centremob2.collidesWith(arbre30)) && !(centremob2.collidesWith(arbre31)) && !(centremob2.collidesWith(arbre32)) && !(centremob2.collidesWith(arbre33)) && !(centremob2.collidesWith(arbre34))){
													mob2.setPosition(mob2.getX()+1, mob2.getY());
										}
										else{ mob2.setPosition(mob2.getX()-1, mob2.getY());
										compteur2=99;
										}
										}
						
						
									if (direction2==2){
										if (!mob2.isAnimationRunning()){
											mob2.animate(new long[]{100, 100, 100}, 3, 5, false);
										}
													if(!(centremob2.collidesWith(arbre1)) && !(centremob2.collidesWith(arbre2)) && !(centremob2.collidesWith(arbre3)) && !(centremob2.collidesWith(arbre4)) && !(centremob2.collidesWith(arbre5)) && !(centremob2.collidesWith(arbre6)) && 
															!(centremob2.collidesWith(arbre7)) && !(centremob2.collidesWith(arbre8)) && !(centremob2.collidesWith(arbre9)) && !(centremob2.collidesWith(arbre10)) && !(centremob2.collidesWith(arbre11)) && !(centremob2.collidesWith(arbre12)) && 
															!(centremob2.collidesWith(arbre13)) && !(centremob2.collidesWith(arbre14)) && !(centremob2.collidesWith(arbre15)) && !(centremob2.collidesWith(arbre16)) && !(centremob2.collidesWith(arbre17)) && !(centremob2.collidesWith(arbre18)) && 
															!(centremob2.collidesWith(arbre19)) && !(centremob2.collidesWith(arbre20)) && !(centremob2.collidesWith(arbre21)) && !(centremob2.collidesWith(arbre22)) && !(centremob2.collidesWith(arbre23)) && !(centremob2.collidesWith(arbre24)) && 
															!(centremob2.collidesWith(arbre25)) && !(centremob2.collidesWith(arbre26)) && !(centremob2.collidesWith(arbre27)) && !(centremob2.collidesWith(arbre28)) && 
															!(centremob2.collidesWith(arbre29)) && !(centremob2.collidesWith(arbre30)) && !(centremob2.collidesWith(arbre31)) && !(centremob2.collidesWith(arbre32)) && !(centremob2.collidesWith(arbre33)) && !(centremob2.collidesWith(arbre34))){
																mob2.setPosition(mob2.getX()-1, mob2.getY());
													}
													else{ mob2.setPosition(mob2.getX()+1, mob2.getY());
													compteur2=99;
													}
													}
									
									if (direction2==3){
										if (!mob2.isAnimationRunning()){
											mob2.animate(new long[]{100, 100, 100}, 9, 11, false);
										}
													if(!(centremob2.collidesWith(arbre1)) && !(centremob2.collidesWith(arbre2)) && !(centremob2.collidesWith(arbre3)) && !(centremob2.collidesWith(arbre4)) && !(centremob2.collidesWith(arbre5)) && !(centremob2.collidesWith(arbre6)) && 
															!(centremob2.collidesWith(arbre7)) && !(centremob2.collidesWith(arbre8)) && !(centremob2.collidesWith(arbre9)) && !(centremob2.collidesWith(arbre10)) && !(centremob2.collidesWith(arbre11)) && !(centremob2.collidesWith(arbre12)) && 
															!(centremob2.collidesWith(arbre13)) && !(centremob2.collidesWith(arbre14)) && !(centremob2.collidesWith(arbre15)) && !(centremob2.collidesWith(arbre16)) && !(centremob2.collidesWith(arbre17)) && !(centremob2.collidesWith(arbre18)) && 
															!(centremob2.collidesWith(arbre19)) && !(centremob2.collidesWith(arbre20)) && !(centremob2.collidesWith(arbre21)) && !(centremob2.collidesWith(arbre22)) && !(centremob2.collidesWith(arbre23)) && !(centremob2.collidesWith(arbre24)) && 
															!(centremob2.collidesWith(arbre25)) && !(centremob2.collidesWith(arbre26)) && !(centremob2.collidesWith(arbre27)) && !(centremob2.collidesWith(arbre28)) && 
															!(centremob2.collidesWith(arbre29)) && !(centremob2.collidesWith(arbre30)) && !(centremob2.collidesWith(arbre31)) && !(centremob2.collidesWith(arbre32)) && !(centremob2.collidesWith(arbre33)) && !(centremob2.collidesWith(arbre34))){
																mob2.setPosition(mob2.getX(), mob2.getY() - 1);
																
													}
													else{ mob2.setPosition(mob2.getX(), mob2.getY() + 1);
													compteur2=99;
													}
													}
										
										if (direction2==4){
											if (!mob2.isAnimationRunning()){
												mob2.animate(new long[]{100, 100, 100}, 0, 2, false);
											}
														if(!(centremob2.collidesWith(arbre1)) && !(centremob2.collidesWith(arbre2)) && !(centremob2.collidesWith(arbre3)) && !(centremob2.collidesWith(arbre4)) && !(centremob2.collidesWith(arbre5)) && !(centremob2.collidesWith(arbre6)) && 
																!(centremob2.collidesWith(arbre7)) && !(centremob2.collidesWith(arbre8)) && !(centremob2.collidesWith(arbre9)) && !(centremob2.collidesWith(arbre10)) && !(centremob2.collidesWith(arbre11)) && !(centremob2.collidesWith(arbre12)) && 
																!(centremob2.collidesWith(arbre13)) && !(centremob2.collidesWith(arbre14)) && !(centremob2.collidesWith(arbre15)) && !(centremob2.collidesWith(arbre16)) && !(centremob2.collidesWith(arbre17)) && !(centremob2.collidesWith(arbre18)) && 
																!(centremob2.collidesWith(arbre19)) && !(centremob2.collidesWith(arbre20)) && !(centremob2.collidesWith(arbre21)) && !(centremob2.collidesWith(arbre22)) && !(centremob2.collidesWith(arbre23)) && !(centremob2.collidesWith(arbre24)) && 
																!(centremob2.collidesWith(arbre25)) && !(centremob2.collidesWith(arbre26)) && !(centremob2.collidesWith(arbre27)) && !(centremob2.collidesWith(arbre28)) && 
																!(centremob2.collidesWith(arbre29)) && !(centremob2.collidesWith(arbre30)) && !(centremob2.collidesWith(arbre31)) && !(centremob2.collidesWith(arbre32)) && !(centremob2.collidesWith(arbre33)) && !(centremob2.collidesWith(arbre34))){
																	mob2.setPosition(mob2.getX(), mob2.getY() + 1);
														}
														else{ mob2.setPosition(mob2.getX(), mob2.getY() - 1);
														compteur2=99;
														}
														}
											
										
						
						// Enemy 3 repeats the same logic with compteur3, direction3 and
						// centremob3.
						compteur3++;
						
						
						if(compteur3==100){
							
							boolean ok = false;
							
							while(ok==false){
							
								direction3 = (int) ((Math.random()*4+1));
								if (direction3 == 1 && mob3.getX()<CAMERA_LARGEUR-100) {ok=true;}
								if (direction3 == 2 && mob3.getX()>100) {ok=true;}
								if (direction3 == 3 && mob3.getY()>100) {ok=true;}
								if (direction3 == 4 && mob3.getY()<CAMERA_HAUTEUR-100) {ok=true;}
								
							} compteur3=0;
							
						}
						
						// Enemy 3's strip follows it before each tree test.
						centremob3.setPosition(mob3.getX(), mob3.getY());
						
						if (direction3==1){
							if (!mob3.isAnimationRunning()){
								mob3.animate(new long[]{100, 100, 100}, 6, 8, false);
							}
										if(!(centremob3.collidesWith(arbre1)) && !(centremob3.collidesWith(arbre2)) && !(centremob3.collidesWith(arbre3)) && !(centremob3.collidesWith(arbre4)) && !(centremob3.collidesWith(arbre5)) && !(centremob3.collidesWith(arbre6)) && 
												!(centremob3.collidesWith(arbre7)) && !(centremob3.collidesWith(arbre8)) && !(centremob3.collidesWith(arbre9)) && !(centremob3.collidesWith(arbre10)) && !(centremob3.collidesWith(arbre11)) && !(centremob3.collidesWith(arbre12)) && 
												!(centremob3.collidesWith(arbre13)) && !(centremob3.collidesWith(arbre14)) && !(centremob3.collidesWith(arbre15)) && !(centremob3.collidesWith(arbre16)) && !(centremob3.collidesWith(arbre17)) && !(centremob3.collidesWith(arbre18)) && 
												!(centremob3.collidesWith(arbre19)) && !(centremob3.collidesWith(arbre20)) && !(centremob3.collidesWith(arbre21)) && !(centremob3.collidesWith(arbre22)) && !(centremob3.collidesWith(arbre23)) && !(centremob3.collidesWith(arbre24)) && 
												!(centremob3.collidesWith(arbre25)) && !(centremob3.collidesWith(arbre26)) && !(centremob3.collidesWith(arbre27)) && !(centremob3.collidesWith(arbre28)) && 
												!(centremob3.collidesWith(arbre29)) && !(centremob3.collidesWith(arbre30)) && !(centremob3.collidesWith(arbre31)) && !(centremob3.collidesWith(arbre32)) && !(centremob3.collidesWith(arbre33)) && !(centremob3.collidesWith(arbre34))){
													mob3.setPosition(mob3.getX()+1, mob3.getY());
										}
										else{ mob3.setPosition(mob3.getX()-1, mob3.getY());
										compteur3=99;
										}
										}
						
						
									if (direction3==2){
										if (!mob3.isAnimationRunning()){
											mob3.animate(new long[]{100, 100, 100}, 3, 5, false);
										}
													if(!(centremob3.collidesWith(arbre1)) && !(centremob3.collidesWith(arbre2)) && !(centremob3.collidesWith(arbre3)) && !(centremob3.collidesWith(arbre4)) && !(centremob3.collidesWith(arbre5)) && !(centremob3.collidesWith(arbre6)) && 
															!(centremob3.collidesWith(arbre7)) && !(centremob3.collidesWith(arbre8)) && !(centremob3.collidesWith(arbre9)) && !(centremob3.collidesWith(arbre10)) && !(centremob3.collidesWith(arbre11)) && !(centremob3.collidesWith(arbre12)) && 
															!(centremob3.collidesWith(arbre13)) && !(centremob3.collidesWith(arbre14)) && !(centremob3.collidesWith(arbre15)) && !(centremob3.collidesWith(arbre16)) && !(centremob3.collidesWith(arbre17)) && !(centremob3.collidesWith(arbre18)) && 
															!(centremob3.collidesWith(arbre19)) && !(centremob3.collidesWith(arbre20)) && !(centremob3.collidesWith(arbre21)) && !(centremob3.collidesWith(arbre22)) && !(centremob3.collidesWith(arbre23)) && !(centremob3.collidesWith(arbre24)) && 
															!(centremob3.collidesWith(arbre25)) && !(centremob3.collidesWith(arbre26)) && !(centremob3.collidesWith(arbre27)) && !(centremob3.collidesWith(arbre28)) && 
															!(centremob3.collidesWith(arbre29)) && !(centremob3.collidesWith(arbre30)) && !(centremob3.collidesWith(arbre31)) && !(centremob3.collidesWith(arbre32)) && !(centremob3.collidesWith(arbre33)) && !(centremob3.collidesWith(arbre34))){
																mob3.setPosition(mob3.getX()-1, mob3.getY());
													}
													else{ mob3.setPosition(mob3.getX()+1, mob3.getY());
													compteur3=99;
													}
													}
									
									if (direction3==3){
										if (!mob3.isAnimationRunning()){
											mob3.animate(new long[]{100, 100, 100}, 9, 11, false);
										}
													if(!(centremob3.collidesWith(arbre1)) && !(centremob3.collidesWith(arbre2)) && !(centremob3.collidesWith(arbre3)) && !(centremob3.collidesWith(arbre4)) && !(centremob3.collidesWith(arbre5)) && !(centremob3.collidesWith(arbre6)) && 
															!(centremob3.collidesWith(arbre7)) && !(centremob3.collidesWith(arbre8)) && !(centremob3.collidesWith(arbre9)) && !(centremob3.collidesWith(arbre10)) && !(centremob3.collidesWith(arbre11)) && !(centremob3.collidesWith(arbre12)) && 
															!(centremob3.collidesWith(arbre13)) && !(centremob3.collidesWith(arbre14)) && !(centremob3.collidesWith(arbre15)) && !(centremob3.collidesWith(arbre16)) && !(centremob3.collidesWith(arbre17)) && !(centremob3.collidesWith(arbre18)) && 
															!(centremob3.collidesWith(arbre19)) && !(centremob3.collidesWith(arbre20)) && !(centremob3.collidesWith(arbre21)) && !(centremob3.collidesWith(arbre22)) && !(centremob3.collidesWith(arbre23)) && !(centremob3.collidesWith(arbre24)) && 
															!(centremob3.collidesWith(arbre25)) && !(centremob3.collidesWith(arbre26)) && !(centremob3.collidesWith(arbre27)) && !(centremob3.collidesWith(arbre28)) && 
															!(centremob3.collidesWith(arbre29)) && !(centremob3.collidesWith(arbre30)) && !(centremob3.collidesWith(arbre31)) && !(centremob3.collidesWith(arbre32)) && !(centremob3.collidesWith(arbre33)) && !(centremob3.collidesWith(arbre34))){
																mob3.setPosition(mob3.getX(), mob3.getY() - 1);
																
													}
													else{ mob3.setPosition(mob3.getX(), mob3.getY() + 1);
													compteur3=99;
													}
													}
										
										if (direction3==4){
											if (!mob3.isAnimationRunning()){
												mob3.animate(new long[]{100, 100, 100}, 0, 2, false);
											}
														if(!(centremob3.collidesWith(arbre1)) && !(centremob3.collidesWith(arbre2)) && !(centremob3.collidesWith(arbre3)) && !(centremob3.collidesWith(arbre4)) && !(centremob3.collidesWith(arbre5)) && !(centremob3.collidesWith(arbre6)) && 
																!(centremob3.collidesWith(arbre7)) && !(centremob3.collidesWith(arbre8)) && !(centremob3.collidesWith(arbre9)) && !(centremob3.collidesWith(arbre10)) && !(centremob3.collidesWith(arbre11)) && !(centremob3.collidesWith(arbre12)) && 
																!(centremob3.collidesWith(arbre13)) && !(centremob3.collidesWith(arbre14)) && !(centremob3.collidesWith(arbre15)) && !(centremob3.collidesWith(arbre16)) && !(centremob3.collidesWith(arbre17)) && !(centremob3.collidesWith(arbre18)) && 
																!(centremob3.collidesWith(arbre19)) && !(centremob3.collidesWith(arbre20)) && !(centremob3.collidesWith(arbre21)) && !(centremob3.collidesWith(arbre22)) && !(centremob3.collidesWith(arbre23)) && !(centremob3.collidesWith(arbre24)) && 
																!(centremob3.collidesWith(arbre25)) && !(centremob3.collidesWith(arbre26)) && !(centremob3.collidesWith(arbre27)) && !(centremob3.collidesWith(arbre28)) && 
																!(centremob3.collidesWith(arbre29)) && !(centremob3.collidesWith(arbre30)) && !(centremob3.collidesWith(arbre31)) && !(centremob3.collidesWith(arbre32)) && !(centremob3.collidesWith(arbre33)) && !(centremob3.collidesWith(arbre34))){
																	mob3.setPosition(mob3.getX(), mob3.getY() + 1);
														}
														else{ mob3.setPosition(mob3.getX(), mob3.getY() - 1);
														compteur3=99;
														}
														}
											
											
						
					}

		}));
		
		// Coin text, formatted from the pieces_requise string with the collected and required
		// counts. It starts at 0 of piecestotal, and each coin pickup rebuilds it with the same
		// format.
		String pieces_requise = getResources().getString(R.string.pieces_requise,0,piecestotal);
		
		
		chrono2 = new Text(CAMERA_LARGEUR/2-30,0,font,pieces_requise, vbom);scene.attachChild(chrono2);
		// The coin icon is placed past the end of the coin text, using the text's width at
		// creation, and is never moved afterwards.
		piecea = new Sprite(chrono2.getX()+chrono2.getWidth()*1.5f,1.5f*piece1.getHeight(), piece.getWidth()/10, piece.getHeight()/10, piece, vbom);piecea.setScale(3);scene.attachChild(piecea);
		// The first clock text, matching temps 120.
		chrono = new Text(CAMERA_LARGEUR/3,0,font,"2 : 00", vbom);scene.attachChild(chrono);
		
		
		
		
		// Clock tick once per second. The displayed time is computed from temps, then temps is
		// decremented. The minutes come from range checks: 90 shows "1 : 30", 45 shows "0 : 45",
		// and 130 after an hourglass shows "2 : 10". The first tick shows "2 : 00" again, because
		// temps is still 120.
		scene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {
	        
			public void onTimePassed(final TimerHandler pTimerHandler) {
	
				
				// The old text is detached and a new one is attached at the end. A Text built with
				// this constructor only has room for as many characters as its first string, so
				// setText could not grow it.
				scene.detachChild(chrono);
				String temps2 = "";
				if(temps>120){
					temps2 = "2 : " + (temps-120);
				}
				if(temps==120){
					temps2 = "2 : 00";
				}
				if(temps>=60 && temps<120){
				   temps2 = "1 : " + (temps-60);
				}
				if(temps<60 && temps>0){
				   temps2 = "0 : " + temps;
				}
				// Time is up once temps drops below 1. The clock unregisters itself, so this
				// branch runs once. A win needs at least piecestotal coins and at least one life
				// left.
				if(temps<1){
					temps2 = "0 : 0";
					scene.unregisterUpdateHandler(pTimerHandler);
					// Win: the player sprite is removed and the win text shown. After 3 seconds,
					// Gagne starts with level 8 and the run statistics as extras, and this
					// activity finishes.
					if(pieces>=piecestotal&&vie>0){
						scene.detachChild(perso);
						Text gagne = new Text(CAMERA_LARGEUR/3,CAMERA_HAUTEUR/3,font3,gagnetexte, vbom);scene.attachChild(gagne);
						
						scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback() {
			                @Override
			                public void onTimePassed(final TimerHandler pTimerHandler) {
			                	Intent intent = new Intent(NiveauI.this, Gagne.class);
			    				intent.putExtra("niveau",8);
			    				intent.putExtra("vieperdu",vieperdu);
			    				intent.putExtra("ennemis",total_ennemitue);
			    				intent.putExtra("pieces",total_pieceramasse);
			    				intent.putExtra("boucliers",total_bouclierramasse);
			    				intent.putExtra("coeurs",total_coeurramasse);
			    				intent.putExtra("balles",total_balleutilise);
			    				intent.putExtra("sabliers",total_sablierramasse);
			    				intent.putExtra("boites",total_boiteramasse);
			    				startActivity(intent);
			    				finish();
			                }}));
						
						
						
					}
					else
					{scene.detachChild(perso);
					// Loss on time: the lose text is shown, and after 3 seconds Choix starts and
					// this activity finishes.
					Text perdu = new Text(CAMERA_LARGEUR/3,CAMERA_HAUTEUR/3,font3,perdutexte, vbom);scene.attachChild(perdu);
					
					scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback() {
		                @Override
		                public void onTimePassed(final TimerHandler pTimerHandler) {
		                	Intent intent = new Intent(NiveauI.this, Choix.class);
		    				startActivity(intent);
		    				finish();
		    				}}));
					
					
				}}
				
				// Decremented after the text is chosen, so each tick shows the value temps held
				// when the tick began.
				temps--;
				
				// Built from temps2 as chosen above. Once the clock has ended it shows "0 : 0".
				chrono = new Text(CAMERA_LARGEUR/3,0,font,temps2, vbom);scene.attachChild(chrono);
				
				}
	}));
			}
		}));
	
		//joystick
	 	this.analogOnScreenControl = new AnalogOnScreenControl(
             CAMERA_LARGEUR - this.mOnScreenControlBaseTextureRegion.getWidth() * 2.5f, CAMERA_HAUTEUR - this.mOnScreenControlBaseTextureRegion.getHeight() * 1.5f, this.camera,
             this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.01f, 0L, this.vbom, new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
 	    	
	    		
	    		
         // Called by the stick at the 0.01-second interval given when it was built, with knob
         // offsets pValueX and pValueY. This one callback runs all of the player's logic in order:
         // movement with wall sliding, then coin, box and item pickups, then the walking
         // animation, then enemy contact.
         @Override
         public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {

        	 // Maps the knob angle to 0 to 3: atan2(x, y) divided by a quarter turn, plus 2,
        	 // rounded, modulo 4. For example, (0,-1) gives pi, so 2+2=4, which becomes 0; (1,0)
        	 // gives 1+2=3; (-1,0) gives -1+2=1; and (0,1) gives 2.
        	 double dirDouble = Math.atan2(pValueX, pValueY) / (Math.PI / 2) + 2;
         	direction = (int) (Math.round(dirDouble) % 4);	
         	
         	// The player moves by the offset times vitesseperso, but only while strictly inside
         	// the margins. On a 1280x720 screen those are x from 1 to 1235 (1280-1280/28) and y
         	// from 1 to 678 (720-720/17).
         	if (perso.getX()<CAMERA_LARGEUR-CAMERA_LARGEUR/28 && perso.getY()<CAMERA_HAUTEUR-CAMERA_HAUTEUR/17 && perso.getX()>1 && perso.getY()>1){ 
         	perso.setPosition(perso.getX() + vitesseperso* pValueX, perso.getY() + vitesseperso*pValueY); 
        	 }
        	 
        	 // Past a margin the move above is skipped, and these four checks push the player back
        	 // 1 pixel per call until it is inside again.
        	 if ((perso.getX())>=CAMERA_LARGEUR-CAMERA_LARGEUR/28){ 
        		 perso.setPosition(perso.getX() - 1, perso.getY()) ;
        	 } 
        	 
        	 if ((perso.getY())>=CAMERA_HAUTEUR-CAMERA_HAUTEUR/17){
        		 perso.setPosition(perso.getX(), perso.getY()-1);
        	 }
        	 
        	 if ((perso.getX())<=1){
        		 perso.setPosition(perso.getX()+1, perso.getY()) ;
        	 } 
        	 
        	 if ((perso.getY())<=1){
        		 perso.setPosition(perso.getX(), perso.getY()+1) ;
        	 }
        	 
         	// The strip follows the player before the tree test.
         	centre.setPosition(perso.getX(), perso.getY());
        	 
        	// On a tree hit, the y part of the move is undone first, keeping the x step, and the
        	// strip is tested again. If it is still blocked, the x step is undone and the y step
        	// reapplied. This lets the player slide along a wall instead of stopping dead.
        	if (centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4) || centre.collidesWith(arbre5) || centre.collidesWith(arbre6) || 
        			centre.collidesWith(arbre7) || centre.collidesWith(arbre8) || centre.collidesWith(arbre9) || centre.collidesWith(arbre10) || centre.collidesWith(arbre11) || centre.collidesWith(arbre12) || 
        			centre.collidesWith(arbre13) || centre.collidesWith(arbre14) || centre.collidesWith(arbre15) || centre.collidesWith(arbre16) || centre.collidesWith(arbre17) || centre.collidesWith(arbre18) || 
        			centre.collidesWith(arbre19) || centre.collidesWith(arbre20) || centre.collidesWith(arbre21) || centre.collidesWith(arbre22) || centre.collidesWith(arbre23) || centre.collidesWith(arbre24) || 
        			centre.collidesWith(arbre25) || centre.collidesWith(arbre26) || centre.collidesWith(arbre27) || centre.collidesWith(arbre28) || 
        			centre.collidesWith(arbre29) || centre.collidesWith(arbre30) || centre.collidesWith(arbre31) || centre.collidesWith(arbre32) || centre.collidesWith(arbre33) || centre.collidesWith(arbre34) ){
        		
        		// Removes only this call's y step.
        		perso.setPosition(perso.getX(),perso.getY() - vitesseperso*pValueY);
        		centre.setPosition(perso.getX(), perso.getY());
        		if (centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4) || centre.collidesWith(arbre5) || centre.collidesWith(arbre6) || 
	        			centre.collidesWith(arbre7) || centre.collidesWith(arbre8) || centre.collidesWith(arbre9) || centre.collidesWith(arbre10) || centre.collidesWith(arbre11) || centre.collidesWith(arbre12) || 
	        			centre.collidesWith(arbre13) || centre.collidesWith(arbre14) || centre.collidesWith(arbre15) || centre.collidesWith(arbre16) || centre.collidesWith(arbre17) || centre.collidesWith(arbre18) || 
	        			centre.collidesWith(arbre19) || centre.collidesWith(arbre20) || centre.collidesWith(arbre21) || centre.collidesWith(arbre22) || centre.collidesWith(arbre23) || centre.collidesWith(arbre24) || 
	        			centre.collidesWith(arbre25) || centre.collidesWith(arbre26) || centre.collidesWith(arbre27) || centre.collidesWith(arbre28) || 
	        			centre.collidesWith(arbre29) || centre.collidesWith(arbre30) || centre.collidesWith(arbre31) || centre.collidesWith(arbre32) || centre.collidesWith(arbre33) || centre.collidesWith(arbre34) ){
	        		
	        		// Undoes x and restores y, so this second attempt keeps only the y step.
	        		perso.setPosition(perso.getX() - vitesseperso*pValueX,perso.getY() + vitesseperso * pValueY);
	        		
	        	}
        		
        		
        	}
        	
        	// Coin pickup: touching a visible, active coin counts once, because its flag turns
        	// false. It adds to both the level total and the statistic, then rebuilds the coin
        	// text. The four coin blocks differ only in their sprite and flag.
        	if(perso.collidesWith(piece1) && piece1actif==true){
        		total_pieceramasse++;
        		piece1.setAlpha(0);
        		pieces++;
        		piece1actif=false;
        		scene.detachChild(chrono2);
        		// Rebuilds the text with the new count; for example, the third coin gives 3 of 9
        		// through the pieces_requise format.
        		String pieces_requise = getResources().getString(R.string.pieces_requise,pieces,piecestotal);
        		chrono2 = new Text(CAMERA_LARGEUR/2-30,0,font,pieces_requise, vbom);scene.attachChild(chrono2);
        		
        		
        	}
        	
        	if(perso.collidesWith(piece2) && piece2actif==true){
        		total_pieceramasse++;
        		piece2actif=false;
        		piece2.setAlpha(0);
        		pieces++;
        		scene.detachChild(chrono2);
        		String pieces_requise = getResources().getString(R.string.pieces_requise,pieces,piecestotal);
        		chrono2 = new Text(CAMERA_LARGEUR/2-30,0,font,pieces_requise, vbom);scene.attachChild(chrono2);
        		
        	}
        	
        	if(perso.collidesWith(piece3) && piece3actif==true){
        		total_pieceramasse++;
        		piece3actif=false;
        		piece3.setAlpha(0);
        		pieces++;
        		scene.detachChild(chrono2);
        		String pieces_requise = getResources().getString(R.string.pieces_requise,pieces,piecestotal);
        		chrono2 = new Text(CAMERA_LARGEUR/2-30,0,font,pieces_requise, vbom);scene.attachChild(chrono2);
        		
        	}

			if(perso.collidesWith(piece4) && piece4actif==true){
				total_pieceramasse++;
				piece4actif=false;
				piece4.setAlpha(0);
				pieces++;
				scene.detachChild(chrono2);
				String pieces_requise = getResources().getString(R.string.pieces_requise,pieces,piecestotal);
				chrono2 = new Text(CAMERA_LARGEUR/2-30,0,font,pieces_requise, vbom);scene.attachChild(chrono2);
				
			}
        			        		
			// Box pickup: hides the box, drops one random item and schedules the box's return.
			// Since boite1actif stays false until then, the box cannot be picked twice.
			if(perso.collidesWith(boite1) && boite1actif==true){
				
				total_boiteramasse++;
				boite1actif=false;
				boite1.setAlpha(0);
				// (int)(Math.random()*5+1) gives 1 to 5 with equal odds: 1 a coin, 2 ammo, 3 a
				// shield, 4 a heart, 5 an hourglass.
				int objet = (int) ((Math.random()*5+1));
				
				// One random spot is drawn here, and each item branch redraws it until the item
				// overlaps no tree.
				int coeurx = (int) ((Math.random()*CAMERA_LARGEUR-20+1));
				int coeury = (int) ((Math.random()*CAMERA_HAUTEUR-20+1));
				
				
				// Item 1 reuses piece4 as the extra coin. If another box drops a coin before
				// piece4 is collected, the same coin is simply moved.
				if(objet==1){
					piece4.setPosition(coeurx, coeury);
					while(piece4.collidesWith(arbre1) || piece4.collidesWith(arbre2) || piece4.collidesWith(arbre3) || piece4.collidesWith(arbre4) || piece4.collidesWith(arbre5) || piece4.collidesWith(arbre6) || 
    				piece4.collidesWith(arbre7) || piece4.collidesWith(arbre8) || piece4.collidesWith(arbre9) || piece4.collidesWith(arbre10) || piece4.collidesWith(arbre11) || piece4.collidesWith(arbre12) || 
    				piece4.collidesWith(arbre13) || piece4.collidesWith(arbre14) || piece4.collidesWith(arbre15) || piece4.collidesWith(arbre16) || piece4.collidesWith(arbre17) || piece4.collidesWith(arbre18) || 
    				piece4.collidesWith(arbre19) || piece4.collidesWith(arbre20) || piece4.collidesWith(arbre21) || piece4.collidesWith(arbre22) || piece4.collidesWith(arbre23) || piece4.collidesWith(arbre24) || 
    				piece4.collidesWith(arbre25) || piece4.collidesWith(arbre26) || piece4.collidesWith(arbre27) || piece4.collidesWith(arbre28) || 
    				piece4.collidesWith(arbre29) || piece4.collidesWith(arbre30) || piece4.collidesWith(arbre31) || piece4.collidesWith(arbre32) || piece4.collidesWith(arbre33) || piece4.collidesWith(arbre34)){
					
					coeurx = (int) ((Math.random()*CAMERA_LARGEUR-20+1));
					coeury = (int) ((Math.random()*CAMERA_HAUTEUR-20+1));
					piece4.setPosition(coeurx, coeury);
					}
					
					piece4.setAlpha(1);
					piece4actif=true;
				}
				// Ammo item, activated before placement. Picking it up adds one bullet.
				if(objet==2){
					
					bonusmunitionactif=true;
					
					
					bonusmunition1.setPosition(coeurx, coeury);
					while(bonusmunition1.collidesWith(arbre1) || bonusmunition1.collidesWith(arbre2) || bonusmunition1.collidesWith(arbre3) || bonusmunition1.collidesWith(arbre4) || bonusmunition1.collidesWith(arbre5) || bonusmunition1.collidesWith(arbre6) || 
    				bonusmunition1.collidesWith(arbre7) || bonusmunition1.collidesWith(arbre8) || bonusmunition1.collidesWith(arbre9) || bonusmunition1.collidesWith(arbre10) || bonusmunition1.collidesWith(arbre11) || bonusmunition1.collidesWith(arbre12) || 
    				bonusmunition1.collidesWith(arbre13) || bonusmunition1.collidesWith(arbre14) || bonusmunition1.collidesWith(arbre15) || bonusmunition1.collidesWith(arbre16) || bonusmunition1.collidesWith(arbre17) || bonusmunition1.collidesWith(arbre18) || 
    				bonusmunition1.collidesWith(arbre19) || bonusmunition1.collidesWith(arbre20) || bonusmunition1.collidesWith(arbre21) || bonusmunition1.collidesWith(arbre22) || bonusmunition1.collidesWith(arbre23) || bonusmunition1.collidesWith(arbre24) || 
    				bonusmunition1.collidesWith(arbre25) || bonusmunition1.collidesWith(arbre26) || bonusmunition1.collidesWith(arbre27) || bonusmunition1.collidesWith(arbre28) || 
    				bonusmunition1.collidesWith(arbre29) || bonusmunition1.collidesWith(arbre30) || bonusmunition1.collidesWith(arbre31) || bonusmunition1.collidesWith(arbre32) || bonusmunition1.collidesWith(arbre33) || bonusmunition1.collidesWith(arbre34)){
					
					coeurx = (int) ((Math.random()*CAMERA_LARGEUR-20+1));
					coeury = (int) ((Math.random()*CAMERA_HAUTEUR-20+1));
					bonusmunition1.setPosition(coeurx, coeury);
					}
					
					bonusmunition1.setAlpha(1);
					
					
					
				}
				// Shield item. Picking it up starts the countdown handled further down.
				if(objet==3){
					
					bonusbouclieractif=true;
					
					
					bonusbouclier1.setPosition(coeurx, coeury);
					while(bonusbouclier1.collidesWith(arbre1) || bonusbouclier1.collidesWith(arbre2) || bonusbouclier1.collidesWith(arbre3) || bonusbouclier1.collidesWith(arbre4) || bonusbouclier1.collidesWith(arbre5) || bonusbouclier1.collidesWith(arbre6) || 
    				bonusbouclier1.collidesWith(arbre7) || bonusbouclier1.collidesWith(arbre8) || bonusbouclier1.collidesWith(arbre9) || bonusbouclier1.collidesWith(arbre10) || bonusbouclier1.collidesWith(arbre11) || bonusbouclier1.collidesWith(arbre12) || 
    				bonusbouclier1.collidesWith(arbre13) || bonusbouclier1.collidesWith(arbre14) || bonusbouclier1.collidesWith(arbre15) || bonusbouclier1.collidesWith(arbre16) || bonusbouclier1.collidesWith(arbre17) || bonusbouclier1.collidesWith(arbre18) || 
    				bonusbouclier1.collidesWith(arbre19) || bonusbouclier1.collidesWith(arbre20) || bonusbouclier1.collidesWith(arbre21) || bonusbouclier1.collidesWith(arbre22) || bonusbouclier1.collidesWith(arbre23) || bonusbouclier1.collidesWith(arbre24) || 
    				bonusbouclier1.collidesWith(arbre25) || bonusbouclier1.collidesWith(arbre26) || bonusbouclier1.collidesWith(arbre27) || bonusbouclier1.collidesWith(arbre28) || 
    				bonusbouclier1.collidesWith(arbre29) || bonusbouclier1.collidesWith(arbre30) || bonusbouclier1.collidesWith(arbre31) || bonusbouclier1.collidesWith(arbre32) || bonusbouclier1.collidesWith(arbre33) || bonusbouclier1.collidesWith(arbre34)){
					
					coeurx = (int) ((Math.random()*CAMERA_LARGEUR-20+1));
					coeury = (int) ((Math.random()*CAMERA_HAUTEUR-20+1));
					bonusbouclier1.setPosition(coeurx, coeury);
					}
					
					
					bonusbouclier1.setAlpha(1);
					
				}
				// Heart item. It is made visible before the placement loop, and its flag is set
				// only after a tree-free spot is found.
				if(objet==4){
					coeurbonus.setAlpha(1);
					
					
					coeurbonus.setPosition(coeurx, coeury);
						while(coeurbonus.collidesWith(arbre1) || coeurbonus.collidesWith(arbre2) || coeurbonus.collidesWith(arbre3) || coeurbonus.collidesWith(arbre4) || coeurbonus.collidesWith(arbre5) || coeurbonus.collidesWith(arbre6) || 
    				coeurbonus.collidesWith(arbre7) || coeurbonus.collidesWith(arbre8) || coeurbonus.collidesWith(arbre9) || coeurbonus.collidesWith(arbre10) || coeurbonus.collidesWith(arbre11) || coeurbonus.collidesWith(arbre12) || 
    				coeurbonus.collidesWith(arbre13) || coeurbonus.collidesWith(arbre14) || coeurbonus.collidesWith(arbre15) || coeurbonus.collidesWith(arbre16) || coeurbonus.collidesWith(arbre17) || coeurbonus.collidesWith(arbre18) || 
    				coeurbonus.collidesWith(arbre19) || coeurbonus.collidesWith(arbre20) || coeurbonus.collidesWith(arbre21) || coeurbonus.collidesWith(arbre22) || coeurbonus.collidesWith(arbre23) || coeurbonus.collidesWith(arbre24) || 
    				coeurbonus.collidesWith(arbre25) || coeurbonus.collidesWith(arbre26) || coeurbonus.collidesWith(arbre27) || coeurbonus.collidesWith(arbre28) || 
    				coeurbonus.collidesWith(arbre29) || coeurbonus.collidesWith(arbre30) || coeurbonus.collidesWith(arbre31) || coeurbonus.collidesWith(arbre32) || coeurbonus.collidesWith(arbre33) || coeurbonus.collidesWith(arbre34)){
					
					coeurx = (int) ((Math.random()*CAMERA_LARGEUR-20+1));
					coeury = (int) ((Math.random()*CAMERA_HAUTEUR-20+1));
					coeurbonus.setPosition(coeurx, coeury);
					}
										
					coeurbonusactif=true;
				}
				// Hourglass item, placed the same way.
				if(objet==5){
					bonussablier.setAlpha(1);
					
					
					bonussablier.setPosition(coeurx, coeury);
					while(bonussablier.collidesWith(arbre1) || bonussablier.collidesWith(arbre2) || bonussablier.collidesWith(arbre3) || bonussablier.collidesWith(arbre4) || bonussablier.collidesWith(arbre5) || bonussablier.collidesWith(arbre6) || 
    				bonussablier.collidesWith(arbre7) || bonussablier.collidesWith(arbre8) || bonussablier.collidesWith(arbre9) || bonussablier.collidesWith(arbre10) || bonussablier.collidesWith(arbre11) || bonussablier.collidesWith(arbre12) || 
    				bonussablier.collidesWith(arbre13) || bonussablier.collidesWith(arbre14) || bonussablier.collidesWith(arbre15) || bonussablier.collidesWith(arbre16) || bonussablier.collidesWith(arbre17) || bonussablier.collidesWith(arbre18) || 
    				bonussablier.collidesWith(arbre19) || bonussablier.collidesWith(arbre20) || bonussablier.collidesWith(arbre21) || bonussablier.collidesWith(arbre22) || bonussablier.collidesWith(arbre23) || bonussablier.collidesWith(arbre24) || 
    				bonussablier.collidesWith(arbre25) || bonussablier.collidesWith(arbre26) || bonussablier.collidesWith(arbre27) || bonussablier.collidesWith(arbre28) || 
    				bonussablier.collidesWith(arbre29) || bonussablier.collidesWith(arbre30) || bonussablier.collidesWith(arbre31) || bonussablier.collidesWith(arbre32) || bonussablier.collidesWith(arbre33) || bonussablier.collidesWith(arbre34)){
					
					coeurx = (int) ((Math.random()*CAMERA_LARGEUR-20+1));
					coeury = (int) ((Math.random()*CAMERA_HAUTEUR-20+1));
					bonussablier.setPosition(coeurx, coeury);
					}
										
					bonussablieractif=true;
				
				}
				
				
				
				// After 10.42 seconds the box becomes active again at a fresh tree-free spot and
				// is shown. A handler is registered only when the box is picked up, so at most one
				// return is pending at a time.
				scene.registerUpdateHandler(new TimerHandler(10.42f, false, new ITimerCallback() {
			        
					public void onTimePassed(final TimerHandler pTimerHandler) 
					{
						boite1actif=true;
						int boitex = (int) ((Math.random()*CAMERA_LARGEUR-20+1));
						int boitey = (int) ((Math.random()*CAMERA_HAUTEUR-20+1));
						boite1.setPosition(boitex, boitey);
						
						while(boite1.collidesWith(arbre1) || boite1.collidesWith(arbre2) || boite1.collidesWith(arbre3) || boite1.collidesWith(arbre4) || boite1.collidesWith(arbre5) || boite1.collidesWith(arbre6) || 
        				boite1.collidesWith(arbre7) || boite1.collidesWith(arbre8) || boite1.collidesWith(arbre9) || boite1.collidesWith(arbre10) || boite1.collidesWith(arbre11) || boite1.collidesWith(arbre12) || 
        				boite1.collidesWith(arbre13) || boite1.collidesWith(arbre14) || boite1.collidesWith(arbre15) || boite1.collidesWith(arbre16) || boite1.collidesWith(arbre17) || boite1.collidesWith(arbre18) || 
        				boite1.collidesWith(arbre19) || boite1.collidesWith(arbre20) || boite1.collidesWith(arbre21) || boite1.collidesWith(arbre22) || boite1.collidesWith(arbre23) || boite1.collidesWith(arbre24) || 
        				boite1.collidesWith(arbre25) || boite1.collidesWith(arbre26) || boite1.collidesWith(arbre27) || boite1.collidesWith(arbre28) || 
        				boite1.collidesWith(arbre29) || boite1.collidesWith(arbre30) || boite1.collidesWith(arbre31) || boite1.collidesWith(arbre32) || boite1.collidesWith(arbre33) || boite1.collidesWith(arbre34)){
						
						
						boitex = (int) ((Math.random()*CAMERA_LARGEUR-20+1));
						boitey = (int) ((Math.random()*CAMERA_HAUTEUR-20+1));
						boite1.setPosition(boitex, boitey);
						
					}
						
						
						boite1.setAlpha(1);
					}}));
				
				
				
			}
		
			// Ammo pickup: one more bullet, and the ammo text is rebuilt beside the icon.
			if(perso.collidesWith(bonusmunition1) && bonusmunitionactif==true){
				
				bonusmunitionactif=false;	
				bonusmunition1.setAlpha(0);
				
				nombre_balle= nombre_balle+1;
				
				String balles = ""+nombre_balle;
				
				scene.detachChild(nombre_munition);	
				nombre_munition = new Text(CAMERA_LARGEUR-CAMERA_LARGEUR/10+munition1.getWidth()*3,CAMERA_HAUTEUR/35,font2,balles, vbom);scene.attachChild(nombre_munition);
				
				
				
			}
			// Heart pickup: adds a life but never past the starting count of 3 + viesbonus. With
			// viesbonus 1 and vie 4, vie goes to 5 and is pulled back to 4.
			if(perso.collidesWith(coeurbonus) && coeurbonusactif==true){
				
				total_coeurramasse++;
				coeurbonusactif=false;
				
				coeurbonus.setAlpha(0);
				
				vie=vie+1;
			
				if (vie>viesbonus+3){
					vie=vie-1;
				}
				
				actualiser_vie();
				
			}
			// Hourglass pickup: 15 more seconds. This can push temps above 120 and the clock into
			// its "2 :" branch.
			if(perso.collidesWith(bonussablier) && bonussablieractif){
				total_sablierramasse++;
				bonussablieractif=false;
				bonussablier.setAlpha(0);
				
				temps = temps + 15;
				
			}
			
			// Shield pickup: shows the shield icon and resets the countdown to temps_bouclierbase.
			if(perso.collidesWith(bonusbouclier1) && bonusbouclieractif==true){
				total_bouclierramasse++;
				bonusbouclieractif=false;
				etatbouclier=true;
				bonusbouclier1.setAlpha(0);
				bouclier1.setAlpha(1);
				temps_bouclier = temps_bouclierbase;
				// Any running countdown is unregistered before the new one is made, so two pickups
				// never count the shield down twice per second.
				scene.unregisterUpdateHandler(gestionbouclier);
				gestionbouclier=new TimerHandler(1, true, new ITimerCallback() {
			        
		            @Override
		            public void onTimePassed(final TimerHandler pTimerHandler) 
		            {
		            	// Each second, the shield seconds are decremented and redrawn next to the
		            	// icon. With a base of 10, the text shows 9 down to 0, and the tick that
		            	// reaches 0 also ends the shield, so it lasts 10 ticks.
		            	if (temps_bouclier>0){
		            	scene.detachChild(duree_bouclier);
		            	temps_bouclier = temps_bouclier - 1;
		            	String chaine = ""+temps_bouclier;
		            	duree_bouclier = new Text(CAMERA_LARGEUR-CAMERA_LARGEUR/10+munition1.getWidth()*3,CAMERA_HAUTEUR/35+munition1.getHeight()*4,font2,chaine, vbom);scene.attachChild(duree_bouclier);
		            
		            
		            	}
		           
		            	
		            	// At 0 the text is removed, the shield flag is cleared and the icon
		            	// hidden. Turning off auto-reset is how this handler stops repeating; it
		            	// is not unregistered here.
		            	if (temps_bouclier==0){
		            		scene.detachChild(duree_bouclier);
		            		etatbouclier = false;
		            		bouclier1.setAlpha(0);
		            		pTimerHandler.setAutoReset(false);
		            		
		            	}
		            } 
					
					
		            });  
					scene.registerUpdateHandler(gestionbouclier);
				
			}
		
			  
        	 // Walking animation by stick direction: 0 uses tiles 9 to 11, 1 uses 3 to 5, 2 uses 0
        	 // to 2 and 3 uses 6 to 8. It starts only when no animation is running and both
        	 // offsets are non-zero. It plays once, so it ends on tile 11, 5, 2 or 8, which the
        	 // fire pad reads.
        	 if(direction==0){
        		 if (!perso.isAnimationRunning() && (pValueX!=0) && (pValueY!=0))
      			perso.animate(new long[]{100, 100, 100}, 9, 11, false);
        		} 
        	 else if(direction==1){
        		 if (!perso.isAnimationRunning() && (pValueX!=0) && (pValueY!=0))
        			perso.animate(new long[]{100, 100, 100}, 3, 5, false);
        		 
        	 }
        	 else if(direction==2){
        		 if (!perso.isAnimationRunning() && (pValueX!=0) && (pValueY!=0))
        			perso.animate(new long[]{100, 100, 100}, 0, 2, false);
        		 }
        	 else
        	 { 
        		 if (!perso.isAnimationRunning() && (pValueX!=0) && (pValueY!=0))
        			perso.animate(new long[]{100, 100, 100}, 6, 8, false);    		 
        	 }
        
        /*
         *  collisions
         */
        	if(perso.collidesWith(mob1) && mob1actif==true || perso.collidesWith(mob2) && mob2actif==true || perso.collidesWith(mob3) && mob3actif==true){
        	
        		// Contact with an active enemy costs a life only without a shield and outside the
        		// grace period.
        		if(etatbouclier==false && temps_ecoule==true){
        		
        			vieperdu=true;
        			
        	// Opens the grace period at once, so later calls during the same contact are ignored
        	// until the timer below clears it.
        	temps_ecoule=false;
        		vie=vie-1;
        		
        		actualiser_vie();
        		
        		// At zero lives the player sprite is removed and the lose text shown. Three
        		// seconds later Choix starts, guarded by jeu_fini so it happens only once.
        		if(vie==0){
					scene.detachChild(perso);
					Text perdu = new Text(CAMERA_LARGEUR/3,CAMERA_HAUTEUR/3,font3,perdutexte, vbom);scene.attachChild(perdu);
					
					scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback() {
		                @Override
		                public void onTimePassed(final TimerHandler pTimerHandler) {
		                	
		                	// Only the first of these timers to fire switches activity.
		                	if (jeu_fini==false){
		                	jeu_fini=true;
		                	
		                	Intent intent = new Intent(NiveauI.this, Choix.class);
		    				startActivity(intent);
		    				finish();
		                	
		                	}
		                }}));
        		}
		                	
        		// The grace period lasts 1.4242424 seconds, so continuous contact costs at most
        		// one life per period.
        		scene.registerUpdateHandler(new TimerHandler(1.4242424f, false, new ITimerCallback() {
			        
		            @Override
		            public void onTimePassed(final TimerHandler pTimerHandler) 
		            {
		            	temps_ecoule=true;
		            }}));
        		
        	}
        	}
   
         }

      // Clicks on the stick are ignored.
      @Override
      public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {
      }
	
      });
		// Both parts of the stick are drawn semi-transparent and doubled in size.
		this.analogOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.analogOnScreenControl.getControlBase().setAlpha(0.4f);
        // The base scales about (0, 128) rather than its centre, while the knob scales about its
        // own centre. refreshControlKnobPosition then recentres the knob on the scaled base.
        this.analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
        this.analogOnScreenControl.getControlBase().setScale(2f);
        this.analogOnScreenControl.getControlKnob().setScale(2f);
        this.analogOnScreenControl.getControlKnob().setAlpha(0.3f);
        this.analogOnScreenControl.refreshControlKnobPosition();
        
        
 		// The stick is set as a child scene, so it draws over the level and is offered touches
 		// before the level's own touch areas.
 		scene.setChildScene(this.analogOnScreenControl);
	
		// Fire pad at x 0, y CAMERA_HAUTEUR - CAMERA_HAUTEUR/4, scaled 0.8 and half transparent.
		this.Tir = new Sprite(0,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4, this.pad_tir, this.vbom) {
		  
			  // Runs for each touch event on the pad and returns true every time, so the touch is
			  // always reported as handled. A shot needs three things: no bullet on screen, ammo
			  // above zero, and the cooldown over.
			  @Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
								float pTouchAreaLocalY) {
					
			
					// All three conditions must hold, and the first two flags are set right away,
					// so a second touch event in the same press cannot fire again.
					if (balle_deja ==  false && nombre_balle>0 && tempsentredeuxballe){
						
						total_balleutilise++;
						balle_deja=true;
						tempsentredeuxballe=false;
						
						// Cooldown of 1.4242424 seconds before the next shot is allowed, whatever
						// happens to the bullet.
						scene.registerUpdateHandler(new TimerHandler(1.4242424f, false, new ITimerCallback() {
					        
				            @Override
				            public void onTimePassed(final TimerHandler pTimerHandler) {
				            	tempsentredeuxballe=true;
				            }}));
						
						
						
						
						

						// One bullet is spent and the ammo text is rebuilt at once.
						nombre_balle= nombre_balle-1;
						
						String balles = ""+nombre_balle;
						
						scene.detachChild(nombre_munition);	
						nombre_munition = new Text(CAMERA_LARGEUR-CAMERA_LARGEUR/10+munition1.getWidth()*3,CAMERA_HAUTEUR/35,font2,balles, vbom);scene.attachChild(nombre_munition);
						
						// The shot direction follows the player's tile: 11 gives 0 (-y), 5 gives 1
						// (-x), 2 gives 2 (+y) and 8 gives 3 (+x). Any other tile keeps the
						// previous directionballe, which is 2 at the start.
						if (perso.getCurrentTileIndex()==11){directionballe = 0;}
						if (perso.getCurrentTileIndex()==5){directionballe = 1;}
						if (perso.getCurrentTileIndex()==2){directionballe = 2;}
						if (perso.getCurrentTileIndex()==8){directionballe = 3;}	
						
						// The bullet starts at the player's position with the image for its
						// direction, at a fifth of that texture's size.
						if (directionballe==0){
							
							
							balle1 = new Sprite(perso.getX(),perso.getY(),ballenord.getWidth()/5,ballenord.getHeight()/5,ballenord,vbom);
						}
						
						if (directionballe==1){
							
							
							balle1 = new Sprite(perso.getX(),perso.getY(),balleouest.getWidth()/5,balleouest.getHeight()/5,balleouest,vbom);
						}
						
						if (directionballe==2){
							
							
							balle1 = new Sprite(perso.getX(),perso.getY(),ballesud.getWidth()/5,ballesud.getHeight()/5,ballesud,vbom);
						}
						
						if (directionballe==3){
							
							
							balle1 = new Sprite(perso.getX(),perso.getY(),balleest.getWidth()/5,balleest.getHeight()/5,balleest,vbom);
						}
						
						// Scaled 3, like the other small sprites.
						balle1.setScale(3);

							scene.attachChild(balle1); 
						
							// Bullet tick every 0.01 seconds, moving vitesseballe pixels each
							// time; a step of 5 gives about 500 pixels per second. Bullets pass
							// through trees, since only the screen edges and enemies are tested.
							mouvement_balle = new TimerHandler(0.01f, true, new ITimerCallback() {
				                
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								
								if (directionballe==0){
									balle1.setPosition(balle1.getX(),balle1.getY() - vitesseballe);
								}
								
								
								if (directionballe==1){
									balle1.setPosition(balle1.getX() - vitesseballe,balle1.getY());
								}
								
								if (directionballe==2){
									balle1.setPosition(balle1.getX(),balle1.getY() + vitesseballe);
								}
								if (directionballe==3){
									balle1.setPosition(balle1.getX() + vitesseballe,balle1.getY());
								}
								// Leaving the screen detaches the bullet and clears balle_deja so
								// the pad can fire again. It also turns off auto-reset so this
								// timer stops repeating.
								if (balle1.getX()<0 || balle1.getX()>CAMERA_LARGEUR || balle1.getY()<0 || balle1.getY()>CAMERA_HAUTEUR){
									balle_deja=false;
									scene.detachChild(balle1);
									mouvement_balle.setAutoReset(false);
								}	
									
								// Enemy 1 hit: counts the kill, hides the enemy and makes it
								// inactive, drops coin 1 where the enemy stood, and stops the
								// bullet.
								if(balle1.collidesWith(mob1) && mob1actif==true){
									total_ennemitue++;
									balle_deja=false;
	            					scene.detachChild(balle1);
	            					mob1.setAlpha(0);
	            					mob1actif=false;
	            					piece1.setPosition(mob1.getX(), mob1.getY());
	            					piece1.setAlpha(1);
	            					piece1actif=true;
	            					mouvement_balle.setAutoReset(false);	
	            					// After 15 seconds (3*5), enemy 1 is visible and active again
	            					// wherever it has walked to in the meantime.
	            					TimerHandler respawn1 = new TimerHandler(3*5, false, new ITimerCallback() {
	            		                @Override
	            		                public void onTimePassed(final TimerHandler pTimerHandler) {
	            		                	mob1.setAlpha(1);
	            		                	mob1actif=true;
	            		                }});
	    						    scene.registerUpdateHandler(respawn1);
	             					
								}
								
								// Same as for enemy 1, with enemy 2 and coin 2.
								if(balle1.collidesWith(mob2) && mob2actif==true){
									total_ennemitue++;
									balle_deja=false;
	            					scene.detachChild(balle1);
	            					mob2.setAlpha(0);
	            					mob2actif=false;
	            					piece2.setPosition(mob2.getX(), mob2.getY());
	            					piece2.setAlpha(1);
	            					piece2actif=true;
	            					mouvement_balle.setAutoReset(false);	
	            					TimerHandler respawn2 = new TimerHandler(3*5, false, new ITimerCallback() {
	            		                @Override
	            		                public void onTimePassed(final TimerHandler pTimerHandler) {
	            		                	mob2.setAlpha(1);
	            		                	mob2actif=true;
	            		                }});
	    						    scene.registerUpdateHandler(respawn2);
	             					
								}
								// Same again, with enemy 3 and coin 3.
								if(balle1.collidesWith(mob3) && mob3actif==true){
									total_ennemitue++;
									balle_deja=false;
	            					scene.detachChild(balle1);
	            					mob3.setAlpha(0);
	            					mob3actif=false;
	            					piece3.setPosition(mob3.getX(), mob3.getY());
	            					piece3.setAlpha(1);
	            					piece3actif=true;
	            					mouvement_balle.setAutoReset(false);	
	            					TimerHandler respawn3 = new TimerHandler(3*5, false, new ITimerCallback() {
	            		                @Override
	            		                public void onTimePassed(final TimerHandler pTimerHandler) {
	            		                	mob3.setAlpha(1);
	            		                	mob3actif=true;
	            		                }});
	    						    scene.registerUpdateHandler(respawn3);
	             					
								}
								
								
							}
						
							 });
							// Registered after creation so its callback can refer to
							// mouvement_balle to stop itself.
							scene.registerUpdateHandler(mouvement_balle);
						}
						
						
						return true;
					}
				};
				
		// The pad receives touches only once registered here.
		scene.registerTouchArea(Tir);
		// With binding on action down, move and up events keep going to the area a touch started
		// on.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		Tir.setScale(0.8f);
		Tir.setAlpha(0.5f);
		scene.attachChild(Tir);
						
		return scene;
	}
	
	
	/**
	 * Shows the first vie hearts and hides the rest: it first hides every heart whose index is at
	 * or above vie, then shows those below it. For example, vie 4 hides hearts 5 to 7 and shows 1
	 * to 4, and vie 0 hides them all. It must be called after any change to vie, and only once the
	 * seven hearts exist.
	 */
	public void actualiser_vie(){
		
		if (vie<1){coeur1.setAlpha(0);}
		if (vie<2){coeur2.setAlpha(0);}
		if (vie<3){coeur3.setAlpha(0);}
		if (vie<4){coeur4.setAlpha(0);}
		if (vie<5){coeur5.setAlpha(0);}
		if (vie<6){coeur6.setAlpha(0);}
		if (vie<7){coeur7.setAlpha(0);}
		
		// This pass runs after the hiding pass, so each heart ends with exactly one state.
		if (vie>0){coeur1.setAlpha(1);}
		if (vie>1){coeur2.setAlpha(1);}
		if (vie>2){coeur3.setAlpha(1);}
		if (vie>3){coeur4.setAlpha(1);}
		if (vie>4){coeur5.setAlpha(1);}
		if (vie>5){coeur6.setAlpha(1);}
		if (vie>6){coeur7.setAlpha(1);}
		
	}
	
	/**
	 * Required by ITimerCallback. No timer in this class passes the activity itself as its
	 * callback.
	 */
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		
	}
	
	/**
	 * After the normal teardown, ends the process with System.exit(0) when isGameLoaded() reports
	 * that the game was loaded.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (isGameLoaded())
			System.exit(0);
	} 
	
	

}
