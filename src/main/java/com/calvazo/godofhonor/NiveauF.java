/*
 * Runs one timed level of a top-down AndEngine game. The player walks with an on-screen analog
 * stick, avoids two wandering enemies, shoots them to make them drop coins, and opens a respawning
 * box for random rewards. The activity builds engine options, then textures and fonts, then the
 * scene. Nearly all game state lives in fields shared by timer callbacks, the stick listener and
 * the fire button. A one-second clock ends play and starts either the result screen or the level
 * choice screen. Upgrade values such as extra lives, speed and shield time are read from the
 * default shared preferences.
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
 * The base activity calls onCreateEngineOptions, onCreateResources and onCreateScene in that
 * order, so fields set in an earlier hook can be read in a later one.
 */
public class NiveauF extends SimpleBaseGameActivity implements ITimerCallback
{
	/**
	 * Screen width in pixels, set in onCreateEngineOptions. It sizes the camera and is the
	 * horizontal bound for random placement, player movement, enemy turning and bullet removal.
	 */
	private int CAMERA_LARGEUR;
	/**
	 * Screen height in pixels, set with the width and used the same way for vertical bounds and
	 * for the tree rows placed at fractions of it.
	 */
	private int CAMERA_HAUTEUR;
	/**
	 * Lives left. It starts at 3, is raised by the stored bonus in onCreateScene, and heart
	 * pickups cannot push it above that starting total. The defeat branch fires only when it
	 * reaches exactly 0.
	 */
	int vie=3;
	/**
	 * Bullets in stock: 3 plus the stored bonus at start, minus one per shot, plus one per ammo
	 * pickup.
	 */
	int nombre_balle=0;
	/**
	 * Ticks of the enemy movement handler since mob1 last chose a heading. At 100 a new heading is
	 * drawn. A tree hit sets it to 99 so the very next tick draws one.
	 */
	int compteur=0;
	/**
	 * Same counter for mob2, kept apart so the two enemies turn independently.
	 */
	int compteur2=0;

	/**
	 * Stick direction computed in onControlChange, coded 0 up, 1 left, 2 down, 3 right. It only
	 * selects the walk animation; bullets take their direction from the player's frame instead.
	 */
	int direction=3;
	/**
	 * Direction of the bullet in flight, coded like direction. It starts at 2 (down) and keeps its
	 * last value when the player's current frame is not the end frame of a walk cycle.
	 */
	int directionballe=2;
	/**
	 * Heading of mob1: 1 moves +x, 2 moves -x, 3 moves -y, 4 moves +y.
	 */
	int direction1=3;
	/**
	 * Heading of mob2, coded the same way.
	 */
	int direction2=3;

	/**
	 * Becomes false for 1.4242424 s after a hit, so a lasting overlap with an enemy costs one life
	 * rather than one per stick callback.
	 */
	boolean temps_ecoule=true;
	/**
	 * True while a bullet is on screen. Only one bullet can exist, because balle1 and
	 * mouvement_balle are single fields that each shot overwrites.
	 */
	boolean balle_deja=false;
	/**
	 * Becomes false while an enemy is hidden after being shot. In that state it can neither hurt
	 * the player nor be hit, until its 15 s respawn timer sets the flag back.
	 */
	boolean mob1actif=true;
	boolean mob2actif=true;
	
	/**
	 * A coin can be picked up only while its flag is true. The flag and alpha 1 are set together
	 * when a coin is dropped, and both are cleared on pickup.
	 */
	boolean piece1actif=false;
	boolean piece2actif=false;
	boolean piece3actif=false;
	
	/**
	 * True while the box can be opened. Opening clears it, and a 10.42 s timer restores it.
	 */
	boolean boite1actif=true;
	
	/**
	 * Pickup flags for the box's four non-coin rewards. An inactive reward stays in the scene at
	 * alpha 0, so these flags, not visibility, decide whether touching it counts.
	 */
	boolean bonusmunitionactif=false;
	boolean bonusbouclieractif=false;
	boolean coeurbonusactif=false;
	boolean bonussablieractif=false;

	

	/**
	 * Win and lose messages, filled from string resources in onCreateScene before any end of level
	 * can occur.
	 */
	String perdutexte="";
	String gagnetexte="";
	/**
	 * Seconds left on the clock. It is decremented once per clock tick after the start delay and
	 * raised by 15 for each hourglass, so it can exceed 120.
	 */
	int temps=120;
	/**
	 * Coins collected this level. It is compared with piecestotal only when the clock runs out.
	 */
	int pieces=0;
	/**
	 * The activity itself, passed as the Context when texture assets are loaded.
	 */
	Context context = this;
	/**
	 * Guards the defeat transition so that Choix is started at most once from the zero-life timer.
	 */
	boolean jeu_fini=false;
	/**
	 * True while a shield is active. While it is true, touching an enemy costs no life.
	 */
	boolean etatbouclier=false;
	/**
	 * Fire cooldown flag. A shot clears it, and a timer sets it again 1.4242424 s later, whether
	 * or not the bullet is still flying.
	 */
	boolean tempsentredeuxballe=true;
	/**
	 * Set on the first life lost and never cleared during the level. It is handed to the result
	 * screen.
	 */
	boolean vieperdu=false;
	

	/**
	 * Coins needed to win. It is shown in the counter text and checked at time-out.
	 */
	int piecestotal=7;
	/**
	 * Run statistics that are only read when building the extras for the Gagne activity on
	 * victory.
	 */
	int total_ennemitue=0;
	int total_pieceramasse=0;
	int total_bouclierramasse=0;
	int total_coeurramasse=0;
	int total_balleutilise=0;
	int total_sablierramasse=0;
	int total_boiteramasse=0;
	

	/**
	 * Clock text. Each second it is detached and replaced by a new Text object rather than edited
	 * in place.
	 */
	Text chrono;
	/**
	 * Coin counter text. It is rebuilt the same way whenever a coin is picked up.
	 */
	Text chrono2;

	protected VertexBufferObjectManager vbom;
	private Camera camera;

	BitmapTextureAtlas textureImage;
	private TextureRegion sol;
	
	BitmapTextureAtlas textureImage2;
	TiledTextureRegion personnage;
	/**
	 * Player speed multiplier from preference "vitesse", default 2. Each stick callback moves the
	 * player by this value times the knob offset on each axis.
	 */
	float vitesseperso;
	
	BitmapTextureAtlas textureImage3;
	private TextureRegion arbre;

	private BitmapTextureAtlas mOnScreenControlTexture;
	private TextureRegion mOnScreenControlBaseTextureRegion;
	private TextureRegion mOnScreenControlKnobTextureRegion;
	private AnalogOnScreenControl analogOnScreenControl;
	
	BitmapTextureAtlas textureImage4;
	TiledTextureRegion ennemi1;
	
	
	BitmapTextureAtlas textureImage5;
	private TextureRegion piece;
	
	BitmapTextureAtlas textureImage7;
	private TextureRegion coeur;
	
	BitmapTextureAtlas textureImage8;
	private TextureRegion pad_tir;
	
	BitmapTextureAtlas textureImage9;
	private TextureRegion munition;
	
	BitmapTextureAtlas textureImage10;
	private TextureRegion ballenord;
	
	BitmapTextureAtlas textureImage11;
	private TextureRegion ballesud;
	
	BitmapTextureAtlas textureImage12;
	private TextureRegion balleest;
	
	BitmapTextureAtlas textureImage13;
	private TextureRegion balleouest;
	
	BitmapTextureAtlas textureImage14;
	private TextureRegion boite;
		
	BitmapTextureAtlas textureImage15;
	private TextureRegion boitemunitions;
		
	BitmapTextureAtlas textureImage16;
	private TextureRegion bouclier;
		
	BitmapTextureAtlas textureImage17;
	private TextureRegion sablier;
	
	/**
	 * Extra lives from preference "vies". It is kept so heart pickups can be capped at 3 plus this
	 * value.
	 */
	int viesbonus;
	/**
	 * Bullet distance in pixels per 0.01 s movement tick: 5 plus preference "vitesseballe".
	 */
	int vitesseballe;
	/**
	 * Full shield duration in seconds: 10 plus preference "immunite".
	 */
	int temps_bouclierbase;
	int temps_bouclierbonus;
	/**
	 * Seconds left on the current shield, counted down by gestionbouclier.
	 */
	int temps_bouclier;
	

	/**
	 * font is yellow and font2 is white at the HUD size. font3 is yellow at the larger size used
	 * for the win or lose message.
	 */
	Font font;
	Font font2;
	Font font3;

	/**
	 * Player sprite, cut from a 3 by 4 tile sheet. The code uses frames 0-2 for down, 3-5 for
	 * left, 6-8 for right and 9-11 for up.
	 */
	AnimatedSprite perso;
	Sprite fleche1;
	Sprite Tir;
	/**
	 * The single bullet sprite. Each shot replaces it with a new Sprite.
	 */
	Sprite balle1;
	/**
	 * Repeating 0.01 s handler that moves balle1. It ends itself by turning off auto reset when
	 * the bullet leaves the screen or hits an enemy.
	 */
	TimerHandler mouvement_balle;


	Scene scene;

	/**
	 * Tree obstacles. Every tree collision test in the class names all 29 fields explicitly, so a
	 * tree added here must also be added to each of those conditions.
	 */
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
	Sprite arbre18;
	Sprite arbre19;
	Sprite arbre20;
	Sprite arbre21;
	Sprite arbre22;
	Sprite arbre23;
	Sprite arbre24;
	Sprite arbre25;
	Sprite arbre26;
	Sprite arbre27;
	Sprite arbre28;
	Sprite arbre29;

	/**
	 * Invisible 5-pixel-high rectangle that follows the player. Tree blocking tests this strip
	 * rather than the full player sprite.
	 */
	Rectangle centre;
	AnimatedSprite mob1;
	AnimatedSprite mob2;
	/**
	 * Invisible rectangles that follow each enemy. Enemy movement tests them against the trees.
	 */
	Rectangle centremob1;
	Rectangle centremob2;
	
	/**
	 * Coin sprites. piece1 drops where mob1 is shot, piece2 where mob2 is shot, and piece3 comes
	 * from the box. Each sprite is reused, so a new drop moves the existing one.
	 */
	Sprite piece1;
	Sprite piece2;
	Sprite piece3;
	
	
	/**
	 * Coin icon shown beside the counter text.
	 */
	Sprite piecea;
	/**
	 * Ammo count text next to the munition1 icon. It is replaced by a new Text on every change.
	 */
	Text nombre_munition;
	Sprite munition1;
	/**
	 * Seven heart icons. actualiser_vie shows the first vie of them, so at most seven lives can be
	 * drawn.
	 */
	Sprite coeur1;
	Sprite coeur2;
	Sprite coeur3;
	Sprite coeur4;
	Sprite coeur5;
	Sprite coeur6;
	Sprite coeur7;
	
	/**
	 * Shield icon placed under the ammo icon. It is visible only while etatbouclier is true.
	 */
	Sprite bouclier1;
	Text duree_bouclier;
	/**
	 * Current shield countdown handler. It is kept so that a new pickup can unregister it before
	 * starting a fresh one.
	 */
	TimerHandler gestionbouclier;
	

	/**
	 * The box. Only one exists, and it is moved to a new spot each time it comes back.
	 */
	Sprite boite1;
	
	Sprite bonusmunition1;
	
	Sprite bonusbouclier1;
	
	Sprite coeurbonus;
	
	Sprite bonussablier;


	@Override
	public EngineOptions onCreateEngineOptions()
	{
		// These values come from the display metrics. Example: a 1280 by 720 display gives a 1280
		// by 720 camera, so world units are screen pixels.
		CAMERA_LARGEUR = this.getResources().getDisplayMetrics().widthPixels;
		CAMERA_HAUTEUR = this.getResources().getDisplayMetrics().heightPixels;

		camera = new Camera(0, 0, CAMERA_LARGEUR , CAMERA_HAUTEUR);

		// RatioResolutionPolicy keeps the camera's aspect ratio, orientation is locked to
		// landscape, and the first argument asks for full screen.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_LARGEUR , CAMERA_HAUTEUR), camera);

		return engineOptions;
	}

	@Override
	protected void onCreateResources()
	{
		// Two text sizes from dimension resources: a HUD size and a larger size for the
		// end-of-level message.
		float taille_texte = getResources().getDimension(R.dimen.taille_texte_accueil);
		float taille_texte2 =getResources().getDimension(R.dimen.taille_texte_perdu);

		// All three fonts come from the same TTF asset and differ only in size and colour. Each is
		// loaded here, before any Text in onCreateScene uses it.
		FontFactory.setAssetBasePath("font/");
		font = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR, this.getAssets(),"RobotoSlab.ttf", taille_texte, true, Color.YELLOW);
		font.load();
			
		font2 = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR, this.getAssets(),"RobotoSlab.ttf", taille_texte, true, Color.WHITE);
		font2.load();
		
		font3 = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR, this.getAssets(),"RobotoSlab.ttf", taille_texte2, true, Color.YELLOW);
		font3.load();
		
		// Ground image, later stretched over the whole camera as the scene background.
		textureImage = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		sol = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage,context, "Gfx/sol.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage);
		
		// The stored character choice selects one of twelve sheets, each cut into 3 columns by 4
		// rows like the enemy sheet.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int perso=prefs.getInt("perso", 0);
		
		textureImage2 = new BitmapTextureAtlas(getTextureManager(), 128, 256, TextureOptions.BILINEAR);
        if (perso==1)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso1.png",0,0,3,4); 
        if (perso==2)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso2.png",0,0,3,4); 
        if (perso==3)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso3.png",0,0,3,4); 
        if (perso==4)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso4.png",0,0,3,4); 
        if (perso==5)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso5.png",0,0,3,4);      
        if (perso==6)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso6.png",0,0,3,4);
        if (perso==7)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso7.png",0,0,3,4); 
        if (perso==8)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso8.png",0,0,3,4); 
        if (perso==9)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso9.png",0,0,3,4); 
        if (perso==10)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso10.png",0,0,3,4);
        if (perso==11)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso11.png",0,0,3,4); 
        if (perso==12)
        	personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso12.png",0,0,3,4); 
		
   // The sheet atlas is loaded once, whichever sheet was chosen.
   getEngine().getTextureManager().loadTexture(textureImage2);
   
   // The stick base at x 0 and the knob at x 128 share one 256 by 128 atlas.
   this.mOnScreenControlTexture = new BitmapTextureAtlas(null,256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
   this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture,context, "Gfx/onscreen_control_base.png", 0, 0);
   this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture,context, "Gfx/onscreen_control_knob.png", 128, 0);
   this.getEngine().getTextureManager().loadTexture(this.mOnScreenControlTexture);
   
	textureImage3 = new BitmapTextureAtlas(getTextureManager(), 32, 64, TextureOptions.BILINEAR);
	arbre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage3,context, "Gfx/arbre.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage3);
	
	// The enemy sheet uses the same 3 by 4 grid and frame order as the player, so the movement
	// code reuses the same frame ranges.
	textureImage4 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
	ennemi1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage4,context, "Gfx/ennemi1.png",0,0,3,4); 
	getEngine().getTextureManager().loadTexture(textureImage4);
	
	textureImage5 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
	piece = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage5,context, "Gfx/piece.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage5);
	
	textureImage7 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
	coeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage7,context, "Gfx/coeur.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage7);
	
	textureImage8 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
	pad_tir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage8,context, "Gfx/tirer.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage8);
			
	textureImage9 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
	munition = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage9,context, "Gfx/munition.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage9);
	
	// Four bullet images, one per direction, each in its own 68 by 68 atlas. The bullet direction
	// chooses which image a shot uses.
	textureImage10 = new BitmapTextureAtlas(getTextureManager(), 68, 68, TextureOptions.BILINEAR);
	ballenord = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage10,context, "Gfx/ballenord.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage10);
	
	textureImage11 = new BitmapTextureAtlas(getTextureManager(), 68, 68, TextureOptions.BILINEAR);
	ballesud = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage11,context, "Gfx/ballesud.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage11);
			
	textureImage12 = new BitmapTextureAtlas(getTextureManager(), 68, 68, TextureOptions.BILINEAR);
	balleest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage12,context, "Gfx/balleest.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage12);
	
	textureImage13 = new BitmapTextureAtlas(getTextureManager(), 68, 68, TextureOptions.BILINEAR);
	balleouest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage13,context, "Gfx/balleouest.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage13);
			
	textureImage14 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
	boite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage14,context, "Gfx/boite.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage14);
				
	textureImage15 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
	boitemunitions = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage15,context, "Gfx/boitemunitions.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage15);
					
	textureImage16 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
	bouclier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage16,context, "Gfx/bouclier.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage16);
					
	textureImage17 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
	sablier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage17,context, "Gfx/sablier.png", 0, 0);
	getEngine().getTextureManager().loadTexture(textureImage17);

	}

	@Override
	protected Scene onCreateScene()
	{
		// Every sprite and text below, and those created later in callbacks, need this vertex
		// buffer manager.
		vbom = getVertexBufferObjectManager();
			
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Preference values are read before any entity is built because player speed and shield
		// time are used by later callbacks. Example: an "immunite" of 5 gives a 15 s shield.
		vitesseperso=pref.getFloat("vitesse", 2);
		temps_bouclierbonus=pref.getInt("immunite", 0);
		temps_bouclierbase=10+temps_bouclierbonus;
		
		
		// The background covers the camera exactly, using the sizes from onCreateEngineOptions.
		Sprite bg = new Sprite(0, 0, CAMERA_LARGEUR , CAMERA_HAUTEUR, sol, vbom);
		scene = new Scene();
		scene.setBackground(new SpriteBackground(bg));
		
		perdutexte=getResources().getString(R.string.perdu);
		gagnetexte=getResources().getString(R.string.gagne);

		
		// Top tree row at a quarter of the height. Trees are scaled 3 times and placed every 3
		// tree widths, so scaled neighbours sit side by side. The jump from 18 to 24 widths leaves
		// a one-tree gap in this row.
		arbre1=new Sprite(0, CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre1.setScale(3);
		scene.attachChild(arbre1);
		
		arbre2=new Sprite((arbre.getWidth()*3), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre2.setScale(3);
		scene.attachChild(arbre2);
		
		
		arbre3=new Sprite((arbre.getWidth()*6), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre3.setScale(3);
		scene.attachChild(arbre3);
		
		arbre4=new Sprite((arbre.getWidth()*9), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre4.setScale(3);
		scene.attachChild(arbre4);
		
		
		arbre5=new Sprite((arbre.getWidth()*12), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre5.setScale(3);
		scene.attachChild(arbre5);
		
		arbre6=new Sprite((arbre.getWidth()*15), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre6.setScale(3);
		scene.attachChild(arbre6);
		
		arbre7=new Sprite((arbre.getWidth()*18), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre7.setScale(3);
		scene.attachChild(arbre7);
		

		
		arbre8=new Sprite((arbre.getWidth()*24), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre8.setScale(3);
		scene.attachChild(arbre8);
		
		arbre9=new Sprite((arbre.getWidth()*27), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre9.setScale(3);
		scene.attachChild(arbre9);
		
		
		arbre10=new Sprite((arbre.getWidth()*30), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre10.setScale(3);
		scene.attachChild(arbre10);
		
		arbre11=new Sprite((arbre.getWidth()*33), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre11.setScale(3);
		scene.attachChild(arbre11);
		
		
		arbre12=new Sprite((arbre.getWidth()*36), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre12.setScale(3);
		scene.attachChild(arbre12);
		
		arbre13=new Sprite((arbre.getWidth()*39), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre13.setScale(3);
		scene.attachChild(arbre13);
		
		arbre14=new Sprite((arbre.getWidth()*42), CAMERA_HAUTEUR/4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre14.setScale(3);
		scene.attachChild(arbre14);
		
	
		
		
		
		
		// Bottom tree row at three quarters of the height, from 6 to 33 tree widths, which leaves
		// both ends of the row open.
		arbre16=new Sprite((arbre.getWidth()*6), CAMERA_HAUTEUR-(CAMERA_HAUTEUR/4), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre16.setScale(3);
		scene.attachChild(arbre16);
		
		arbre17=new Sprite((arbre.getWidth()*9), CAMERA_HAUTEUR-(CAMERA_HAUTEUR/4), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre17.setScale(3);
		scene.attachChild(arbre17);
		
		
		arbre18=new Sprite((arbre.getWidth()*12), CAMERA_HAUTEUR-(CAMERA_HAUTEUR/4), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre18.setScale(3);
		scene.attachChild(arbre18);
		
		arbre19=new Sprite((arbre.getWidth()*15), CAMERA_HAUTEUR-(CAMERA_HAUTEUR/4), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre19.setScale(3);
		scene.attachChild(arbre19);
		
		arbre20=new Sprite((arbre.getWidth()*18), CAMERA_HAUTEUR-(CAMERA_HAUTEUR/4), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre20.setScale(3);
		scene.attachChild(arbre20);
		
		arbre21=new Sprite((arbre.getWidth()*21), CAMERA_HAUTEUR-(CAMERA_HAUTEUR/4), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre21.setScale(3);
		scene.attachChild(arbre21);
		
		arbre22=new Sprite((arbre.getWidth()*24), CAMERA_HAUTEUR-(CAMERA_HAUTEUR/4), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre22.setScale(3);
		scene.attachChild(arbre22);
		
		arbre23=new Sprite((arbre.getWidth()*27), CAMERA_HAUTEUR-(CAMERA_HAUTEUR/4), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre23.setScale(3);
		scene.attachChild(arbre23);
		
		arbre24=new Sprite((arbre.getWidth()*30), CAMERA_HAUTEUR-(CAMERA_HAUTEUR/4), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre24.setScale(3);
		scene.attachChild(arbre24);
		
		
		arbre25=new Sprite((arbre.getWidth()*33), CAMERA_HAUTEUR-(CAMERA_HAUTEUR/4), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre25.setScale(3);
		scene.attachChild(arbre25);
		
		
		
		
		// Random start for the box. (int)(random*W - 20 + 1) lies between -19 and W-20, so W =
		// 1280 gives x in -19..1260; y works the same with the height. The loop redraws until the
		// box overlaps no tree and has no retry limit.
		int x = (int) ((Math.random() * (CAMERA_LARGEUR )-20) + 1);
		int y = (int) ((Math.random() * (CAMERA_HAUTEUR )-20) + 1);
		boite1=new Sprite(x, y, (boite.getWidth()/3), (boite.getHeight()/3), boite, vbom);
		// The box is built at a third of its image size and then scaled 1.5 times.
		boite1.setScale(1.5f);
		while (boite1.collidesWith(arbre1) || boite1.collidesWith(arbre2) || boite1.collidesWith(arbre3) || boite1.collidesWith(arbre4) || boite1.collidesWith(arbre5) || boite1.collidesWith(arbre6) || boite1.collidesWith(arbre7) || boite1.collidesWith(arbre8) || boite1.collidesWith(arbre9) || boite1.collidesWith(arbre10) || boite1.collidesWith(arbre11) || boite1.collidesWith(arbre12) || boite1.collidesWith(arbre13) || boite1.collidesWith(arbre14) || boite1.collidesWith(arbre15) || boite1.collidesWith(arbre16) || boite1.collidesWith(arbre17) || boite1.collidesWith(arbre18) || boite1.collidesWith(arbre19) || boite1.collidesWith(arbre20) || boite1.collidesWith(arbre21) || boite1.collidesWith(arbre22) || boite1.collidesWith(arbre23) || boite1.collidesWith(arbre24) || boite1.collidesWith(arbre25) || boite1.collidesWith(arbre26) || boite1.collidesWith(arbre27) || boite1.collidesWith(arbre28) || boite1.collidesWith(arbre29) )
		{
		  x = (int) ((Math.random() * (CAMERA_LARGEUR )-20) + 1);
		  y = (int) ((Math.random() * (CAMERA_HAUTEUR )-20) + 1);
		  boite1.setPosition(x, y);
		}
		scene.attachChild(boite1);
		
	
			
		// Coins start transparent and inactive at the origin. A shot enemy or an opened box later
		// moves one, shows it and sets its flag.
		piece1=new Sprite(0,0, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		piece1.setScale(4);
		piece1.setAlpha(0);

		scene.attachChild(piece1);
		
		piece2=new Sprite(0,0, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		piece2.setScale(4);
		piece2.setAlpha(0);

		scene.attachChild(piece2);
		
		piece3=new Sprite(0,0, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		piece3.setScale(4);
		piece3.setAlpha(0);

		scene.attachChild(piece3);
		
		// Hearts are spaced four coin widths apart along the top, starting two coin widths from
		// the left edge.
		coeur1=new Sprite(piece1.getWidth()*2, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur1.setScale(3);

		scene.attachChild(coeur1);
		
		coeur2=new Sprite((piece1.getWidth()*6), piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur2.setScale(3);

		scene.attachChild(coeur2);
		
		coeur3=new Sprite((piece1.getWidth()*10), piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur3.setScale(3);

		scene.attachChild(coeur3);
		
		coeur4=new Sprite((piece1.getWidth()*14), piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur4.setScale(3);

		scene.attachChild(coeur4);
		
		coeur5=new Sprite((piece1.getWidth()*18), piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur5.setScale(3);

		scene.attachChild(coeur5);
		
		coeur6=new Sprite((piece1.getWidth()*22), piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur6.setScale(3);

		scene.attachChild(coeur6);
		
		coeur7=new Sprite((piece1.getWidth()*26), piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur7.setScale(3);

		scene.attachChild(coeur7);
		
		
		// Example: a "vies" value of 2 makes vie 5, so actualiser_vie shows hearts one to five.
		viesbonus=pref.getInt("vies", 0);
		
		vie=vie+viesbonus;
		
		// This must run after all seven hearts exist, because it sets the alpha of each one.
		actualiser_vie();
		
		
		// Ammo icon in the top right at nine tenths of the width. The ammo count text and the
		// shield icon and countdown are placed relative to it.
		munition1=new Sprite(CAMERA_LARGEUR -(CAMERA_LARGEUR /10), CAMERA_HAUTEUR/20, munition.getWidth()/10, munition.getHeight()/10, munition, vbom);
		munition1.setScale(4.5f);

		scene.attachChild(munition1);
		

		bouclier1=new Sprite(CAMERA_LARGEUR -(CAMERA_LARGEUR /10), CAMERA_HAUTEUR/20+(munition1.getHeight()*5), bouclier.getWidth()/10, bouclier.getHeight()/10, bouclier, vbom);
		bouclier1.setScale(5);
		bouclier1.setAlpha(0);
		scene.attachChild(bouclier1);
		
		// Box rewards are created once and hidden. They are only moved and shown when the box
		// chooses them.
		bonusmunition1=new Sprite(0, 0, boitemunitions.getWidth()/5, boitemunitions.getHeight()/5, boitemunitions, vbom);
		bonusmunition1.setScale(3.5f);
		bonusmunition1.setAlpha(0);
		scene.attachChild(bonusmunition1);
		
		bonusbouclier1=new Sprite(0, 0, bouclier.getWidth()/2, bouclier.getHeight()/2, bouclier, vbom);
		bonusbouclier1.setAlpha(0);
		scene.attachChild(bonusbouclier1);
		
		coeurbonus=new Sprite(0, 0, coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeurbonus.setScale(3);
		coeurbonus.setAlpha(0);
		scene.attachChild(coeurbonus);
		
		// The hourglass takes its frame size from the shield image but draws the hourglass
		// texture.
		bonussablier=new Sprite(0, 0, bouclier.getWidth()/2, bouclier.getHeight()/2, sablier, vbom);
		bonussablier.setScale(1.3f);
		bonussablier.setAlpha(0);
		scene.attachChild(bonussablier);
		
		// Stock starts at 3 bullets plus "balledebut".
		int balle=pref.getInt("balledebut", 0);
		nombre_balle=balle+3;
		
		// Example: a "vitesseballe" of 3 gives 8 pixels per bullet tick.
		int vitesseballe2=pref.getInt("vitesseballe", 0);
		vitesseballe=vitesseballe2+5;
		
		
		String balles=""+nombre_balle;
		nombre_munition=new Text( CAMERA_LARGEUR -(CAMERA_LARGEUR /10)+(munition1.getWidth()*3), CAMERA_HAUTEUR/35,font2 , balles, vbom);
		scene.attachChild(nombre_munition);




		// The player starts centred horizontally, near the bottom at 13/14 of the height, on tile
		// 0, the first down-facing frame.
		perso =new perso(CAMERA_LARGEUR/2,CAMERA_HAUTEUR-(CAMERA_HAUTEUR/14), personnage.getWidth(), personnage.getHeight(), personnage, vbom);
		perso.setScale(2);		
		perso.setCurrentTileIndex(0); 
		scene.attachChild(perso);
		
		// The tracking rectangle starts at the player's position. onControlChange moves it with
		// the player before each tree test.
		centre=new Rectangle(perso.getX(), perso.getY(),perso.getWidth(), 5, vbom);
		centre.setAlpha(0);
		centre.setScale(2);
		scene.attachChild(centre);
		
		
		// mob1 starts near the left edge and mob2 near the right edge, both halfway down. Both use
		// the same sprite class as the player, with the enemy sheet.
		mob1=new perso (10,CAMERA_HAUTEUR/2,ennemi1.getWidth(), ennemi1.getHeight(), ennemi1 ,vbom);
		mob1.setScale(3);
		mob1.setCurrentTileIndex(0);
		
		centremob1=new Rectangle(mob1.getX(), mob1.getY(), mob1.getWidth(), 5, vbom);
		centremob1.setAlpha(0);
		scene.attachChild(centremob1);
		
		scene.attachChild(mob1);
		
		mob2=new perso (CAMERA_LARGEUR-10,CAMERA_HAUTEUR/2,ennemi1.getWidth(), ennemi1.getHeight(), ennemi1 ,vbom);
		mob2.setScale(3);
		mob2.setCurrentTileIndex(0);
		
		centremob2=new Rectangle(mob2.getX(), mob2.getY(), mob2.getWidth(), 5, vbom);
		centremob2.setAlpha(0);
		scene.attachChild(centremob2);
		scene.attachChild(mob2);

		
		 // One-shot 0.42 s delay. Enemy movement, the coin counter and the clock are all set up
		 // inside it, so nothing moves or counts down before it fires.
		 scene.registerUpdateHandler(new TimerHandler(0.42f, false, new ITimerCallback()
		 {
				    @Override
				    public void onTimePassed(final TimerHandler pTimerHandler)
				    {
				    	
				    	
				    	// Enemy movement handler, repeating every 0.008 s. Each tick moves each
				    	// enemy one pixel along its heading. It runs for the rest of the level and
				    	// also moves enemies that are hidden after being shot.
				    	scene.registerUpdateHandler(new TimerHandler(0.008f, true, new ITimerCallback()
						 {
						    @Override
						    public void onTimePassed(final TimerHandler pTimerHandler)
						    {
						    	
						    	
						    	// After 100 ticks a heading from 1 to 4 is drawn at random and
						    	// kept only if it does not lead toward an edge less than 100
						    	// pixels away. The loop redraws until a heading passes. Example:
						    	// with mob1 at x 50, heading 2 (toward x 0) is rejected.
						    	compteur++;
						    	if (compteur==100)
						    	{
						    		boolean ok=false;
						    		while (ok==false)
						    		{
						    			direction1=(int)(Math.random() * 4 + 1);
						    			if (direction1==1 && mob1.getX()<CAMERA_LARGEUR-100)
						    				ok=true;
						    			if (direction1==2 && mob1.getX()>100)
						    				ok=true;
						    			if (direction1==3 && mob1.getY()>100)
						    				ok=true;
						    			if (direction1==4 && mob1.getY()<CAMERA_HAUTEUR-100)
						    				ok=true;
						    		}
						    		compteur=0;
						    	}
						    	
						    	// The rectangle is placed before the move, so the tree test uses
						    	// the position from the start of this tick.
						    	centremob1.setPosition(mob1.getX(), mob1.getY());
						    	
						    	// For each heading, the walk frames play once if no animation is
						    	// running, and the enemy moves one pixel. On a tree it steps one
						    	// pixel back instead, and the counter is set to 99 so the next
						    	// tick picks a new heading.
						    	if (direction1==1)
						    	{
						    		if (!mob1.isAnimationRunning())
					    			{
						    			// Frames 6 to 8 at 100 ms each, not looped. A later tick
						    			// restarts them once they finish.
						    			mob1.animate(new long[] {100,100,100},6,8,false);
					    			}
						    		if (!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9) && !centremob1.collidesWith(arbre10) && !centremob1.collidesWith(arbre11) && !centremob1.collidesWith(arbre12) && !centremob1.collidesWith(arbre13) && !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17) && !centremob1.collidesWith(arbre18) && !centremob1.collidesWith(arbre19) && !centremob1.collidesWith(arbre20) && !centremob1.collidesWith(arbre21) && !centremob1.collidesWith(arbre22) && !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28) && !centremob1.collidesWith(arbre29))
						    			mob1.setPosition(mob1.getX()+1, mob1.getY());
						    		else
						    		{
						    			mob1.setPosition(mob1.getX()-1, mob1.getY());
						    			compteur=99;
						    		}
						    	}
						    	if (direction1==2)
						    	{
						    		if (!mob1.isAnimationRunning())
					    			{
						    			mob1.animate(new long[] {100,100,100},3,5,false);
					    			}
						    		if (!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9) && !centremob1.collidesWith(arbre10) && !centremob1.collidesWith(arbre11) && !centremob1.collidesWith(arbre12) && !centremob1.collidesWith(arbre13) && !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17) && !centremob1.collidesWith(arbre18) && !centremob1.collidesWith(arbre19) && !centremob1.collidesWith(arbre20) && !centremob1.collidesWith(arbre21) && !centremob1.collidesWith(arbre22) && !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28) && !centremob1.collidesWith(arbre29))
						    			mob1.setPosition(mob1.getX()-1, mob1.getY());
						    		else
						    		{
						    			mob1.setPosition(mob1.getX()+1, mob1.getY());
						    			compteur=99;
						    		}
						    	}
						    	if (direction1==3)
						    	{
						    		if (!mob1.isAnimationRunning())
					    			{
						    			mob1.animate(new long[] {100,100,100},9,11,false);
					    			}
						    		if (!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9) && !centremob1.collidesWith(arbre10) && !centremob1.collidesWith(arbre11) && !centremob1.collidesWith(arbre12) && !centremob1.collidesWith(arbre13) && !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17) && !centremob1.collidesWith(arbre18) && !centremob1.collidesWith(arbre19) && !centremob1.collidesWith(arbre20) && !centremob1.collidesWith(arbre21) && !centremob1.collidesWith(arbre22) && !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28) && !centremob1.collidesWith(arbre29))
						    			mob1.setPosition(mob1.getX(), mob1.getY()-1);
						    		else
						    		{
						    			mob1.setPosition(mob1.getX(), mob1.getY()+1);
						    			compteur=99;
						    		}
						    	}
						    	if (direction1==4)
						    	{
						    		if (!mob1.isAnimationRunning())
					    			{
						    			mob1.animate(new long[] {100,100,100},0,2,false);
					    			}
						    		if (!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9) && !centremob1.collidesWith(arbre10) && !centremob1.collidesWith(arbre11) && !centremob1.collidesWith(arbre12) && !centremob1.collidesWith(arbre13) && !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17) && !centremob1.collidesWith(arbre18) && !centremob1.collidesWith(arbre19) && !centremob1.collidesWith(arbre20) && !centremob1.collidesWith(arbre21) && !centremob1.collidesWith(arbre22) && !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28) && !centremob1.collidesWith(arbre29))
						    			mob1.setPosition(mob1.getX(), mob1.getY()+1);
						    		else
						    		{
						    			mob1.setPosition(mob1.getX(), mob1.getY()-1);
						    			compteur=99;
						    		}
						    	}

						    	
						    	// mob2 follows the same rules with its own counter and heading.
						    	compteur2++;
						    	if (compteur2==100)
						    	{
						    		boolean ok=false;
						    		while (ok==false)
						    		{
						    			direction2=(int)(Math.random() * 4 + 1);
						    			if (direction2==1 && mob2.getX()<CAMERA_LARGEUR-100)
						    				ok=true;
						    			if (direction2==2 && mob2.getX()>100)
						    				ok=true;
						    			if (direction2==3 && mob2.getY()>100)
						    				ok=true;
						    			if (direction2==4 && mob2.getY()<CAMERA_HAUTEUR-100)
						    				ok=true;
						    		}
						    		compteur2=0;
						    	}
						    	
						    	centremob2.setPosition(mob2.getX(), mob2.getY());
						    	
						    	if (direction2==1)
						    	{
						    		if (!mob2.isAnimationRunning())
					    			{
						    			mob2.animate(new long[] {100,100,100},6,8,false);
					    			}
						    		if (!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9) && !centremob2.collidesWith(arbre10) && !centremob2.collidesWith(arbre11) && !centremob2.collidesWith(arbre12) && !centremob2.collidesWith(arbre13) && !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17) && !centremob2.collidesWith(arbre18) && !centremob2.collidesWith(arbre19) && !centremob2.collidesWith(arbre20) && !centremob2.collidesWith(arbre21) && !centremob2.collidesWith(arbre22) && !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28) && !centremob2.collidesWith(arbre29))
						    			mob2.setPosition(mob2.getX()+1, mob2.getY());
						    		else
						    		{
						    			mob2.setPosition(mob2.getX()-1, mob2.getY());
						    			compteur2=99;
						    		}
						    	}
						    	if (direction2==2)
						    	{
						    		if (!mob2.isAnimationRunning())
					    			{
						    			mob2.animate(new long[] {100,100,100},3,5,false);
					    			}
						    		if (!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9) && !centremob2.collidesWith(arbre10) && !centremob2.collidesWith(arbre11) && !centremob2.collidesWith(arbre12) && !centremob2.collidesWith(arbre13) && !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17) && !centremob2.collidesWith(arbre18) && !centremob2.collidesWith(arbre19) && !centremob2.collidesWith(arbre20) && !centremob2.collidesWith(arbre21) && !centremob2.collidesWith(arbre22) && !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28) && !centremob2.collidesWith(arbre29))
						    			mob2.setPosition(mob2.getX()-1, mob2.getY());
						    		else
						    		{
						    			mob2.setPosition(mob2.getX()+1, mob2.getY());
						    			compteur2=99;
						    		}
						    	}
						    	if (direction2==3)
						    	{
						    		if (!mob2.isAnimationRunning())
					    			{
						    			mob2.animate(new long[] {100,100,100},9,11,false);
					    			}
						    		if (!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9) && !centremob2.collidesWith(arbre10) && !centremob2.collidesWith(arbre11) && !centremob2.collidesWith(arbre12) && !centremob2.collidesWith(arbre13) && !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17) && !centremob2.collidesWith(arbre18) && !centremob2.collidesWith(arbre19) && !centremob2.collidesWith(arbre20) && !centremob2.collidesWith(arbre21) && !centremob2.collidesWith(arbre22) && !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28) && !centremob2.collidesWith(arbre29))
						    			mob2.setPosition(mob2.getX(), mob2.getY()-1);
						    		else
						    		{
						    			mob2.setPosition(mob2.getX(), mob2.getY()+1);
						    			compteur2=99;
						    		}
						    	}
						    	if (direction2==4)
						    	{
						    		if (!mob2.isAnimationRunning())
					    			{
						    			mob2.animate(new long[] {100,100,100},0,2,false);
					    			}
						    		if (!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9) && !centremob2.collidesWith(arbre10) && !centremob2.collidesWith(arbre11) && !centremob2.collidesWith(arbre12) && !centremob2.collidesWith(arbre13) && !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17) && !centremob2.collidesWith(arbre18) && !centremob2.collidesWith(arbre19) && !centremob2.collidesWith(arbre20) && !centremob2.collidesWith(arbre21) && !centremob2.collidesWith(arbre22) && !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28) && !centremob2.collidesWith(arbre29))
						    			mob2.setPosition(mob2.getX(), mob2.getY()+1);
						    		else
						    		{
						    			mob2.setPosition(mob2.getX(), mob2.getY()-1);
						    			compteur2=99;
						    		}
						    	}
				    	
						    	
						    	
						    	
						    	
						    }
						    
						 }));

				// The counter text starts at 0 of piecestotal and is formatted by the
				// pieces_requise string resource.
				String pieces_requise= getResources().getString(R.string.pieces_requise, 0, piecestotal);
					
				chrono2 = new Text(CAMERA_LARGEUR/2-30,0, font, pieces_requise, vbom);
				scene.attachChild(chrono2);
							
				// The coin icon is placed to the right of the counter text, using that text's
				// measured width.
				piecea=new Sprite(chrono2.getX()+(chrono2.getWidth()*1.5f),(piece1.getHeight()*1.5f), piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
				piecea.setScale(3);
				scene.attachChild(piecea);
						

						// The clock text starts at "2 : 00" to match temps = 120.
						chrono = new Text(CAMERA_LARGEUR/3,0, font, "2 : 00", vbom);
						scene.attachChild(chrono);
						
						 // Clock tick, once per second. The label is built from temps before it is
						 // decremented, without zero padding: 135 gives "2 : 15", 75 gives "1 :
						 // 15", 65 gives "1 : 5", 5 gives "0 : 5". Values above 120 come only from
						 // hourglass pickups.
						 scene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback()
						 {
						    @Override
						    public void onTimePassed(final TimerHandler pTimerHandler)
						    {
						    	String temps2="";
						    	// The old Text is removed first, and its replacement is attached
						    	// at the end of the tick.
						    	scene.detachChild(chrono);
						    	
						    	if (temps>120)
						    	{
						    		temps2="2 : "+(temps-120);
						    	}
						    	if (temps==120)
						    	{
						    		temps2="2 : 00";
						    	}
						    	if (temps>=60 && temps<120)
						    	{
						    		temps2="1 : "+(temps-60);
						    	}
						    	if (temps<60 && temps>0)
						    	{
						    		temps2="0 : "+temps;
						    	}
						    	// On time-out the clock stops. At least piecestotal (7) coins
						    	// picked up, with a life left, wins; fewer loses. Collecting
						    	// every coin early does not end the level.
						    	if (temps<1)
						    	{
						    		temps2="0 : 0";
						    		// The handler unregisters itself from inside its own callback,
						    		// so no later tick can repeat the win or loss branch.
						    		scene.unregisterUpdateHandler(pTimerHandler);
						    		if (pieces>=piecestotal && vie>0)
						    		{
						    			// The player sprite is taken off the scene and the win
						    			// message shown. The next activity starts 3 s later.
						    			scene.detachChild(perso);
							    		Text gagne = new Text(CAMERA_LARGEUR/3,CAMERA_HAUTEUR/3, font3, gagnetexte, vbom);
							    		scene.attachChild(gagne);
							    		scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback()
										{
										    @Override
										    public void onTimePassed(final TimerHandler pTimerHandler)
										    {
												// The result screen receives level number 5, whether
												// a life was lost, and every run statistic. finish
												// closes this level so that Back does not return to
												// it.
												Intent intent = new Intent(NiveauF.this, Gagne.class);
												intent.putExtra("niveau", 5);
												intent.putExtra("vieperdu", vieperdu);
												intent.putExtra("ennemis", total_ennemitue);
												intent.putExtra("pieces", total_pieceramasse);
												intent.putExtra("boucliers", total_bouclierramasse);
												intent.putExtra("coeurs", total_coeurramasse);
												intent.putExtra("balles", total_balleutilise);
												intent.putExtra("sabliers", total_sablierramasse);
												intent.putExtra("boites", total_boiteramasse);
												startActivity(intent);
												finish();
										    }
										}));
						    		}
						    		else
						    		{
						    			scene.detachChild(perso);
							    		Text perdu = new Text(CAMERA_LARGEUR/3,CAMERA_HAUTEUR/3, font3, perdutexte, vbom);
							    		scene.attachChild(perdu);
							    		scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback()
										{
										    @Override
										    public void onTimePassed(final TimerHandler pTimerHandler)
										    {
												// On a loss at time-out, the level choice screen is
												// started without any statistics.
												Intent intent = new Intent(NiveauF.this, Choix.class);
												startActivity(intent);
												finish();
										    }
										}));
						    		}
						    	}
						    	// Decremented after formatting, so the label always shows the
						    	// value from before this tick.
						    	temps=temps-1;

								chrono = new Text(CAMERA_LARGEUR/3,0, font, temps2, vbom);
								scene.attachChild(chrono);
						    }

						    }));
						 
						 
						 
						 
				    }

				    }));
		
		
		// Analog stick placed near the bottom right, using the base texture size. Its listener
		// runs on each stick change and handles all player movement, pickups and damage.
		analogOnScreenControl = new AnalogOnScreenControl(CAMERA_LARGEUR-(this.mOnScreenControlBaseTextureRegion.getWidth() * 2.5f), CAMERA_HAUTEUR-this.mOnScreenControlBaseTextureRegion.getHeight()*1.5f, camera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.01f, 0, vbom, new IAnalogOnScreenControlListener()
		{

			@Override
			public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY) 
			{
				
				// Maps the knob vector to a quarter turn: atan2(x, y)/(pi/2) + 2 lies between 0
				// and 4. Traces: (0,-1) gives 4, so 0 after the modulo (up); (-1,0) gives 1
				// (left); (0,1) gives 2 (down); (1,0) gives 3 (right).
				double dirDouble = Math.atan2(pValueX, pValueY)/(Math.PI / 2) + 2;
				// Rounding followed by % 4 folds the value 4 (straight up) back to 0. The added 2
				// keeps the value non-negative, so Java's signed remainder never comes into play.
				direction = (int)Math.round(dirDouble) % 4;
				
				
				
				// The player moves only while strictly inside these bounds; the right and bottom
				// margins keep the sprite on screen. Example: width 1280 gives a right limit of
				// 1280 - 45 = 1235, using integer division.
				if (perso.getX()<CAMERA_LARGEUR-(CAMERA_LARGEUR /28) && perso.getY()<CAMERA_HAUTEUR-(CAMERA_HAUTEUR/17) && perso.getX()>1 && perso.getY()>1)
				{
					// Example: with vitesseperso 2 and pValueX 0.5, x grows by 1 pixel this
					// callback.
					perso.setPosition(perso.getX()+(vitesseperso*pValueX), perso.getY()+(vitesseperso*pValueY));
				}
				
				// Past a bound, the player is pushed back one pixel per callback instead of
				// moving, until it is inside again.
				if (perso.getX()>=CAMERA_LARGEUR-(CAMERA_LARGEUR /28))
				{
					perso.setPosition(perso.getX()-1, perso.getY());
				}
				if (perso.getY()>=CAMERA_HAUTEUR-(CAMERA_HAUTEUR/17) )
				{
					perso.setPosition(perso.getX(), perso.getY()-1);
				}
				if (perso.getX()<=1)
				{
					perso.setPosition(perso.getX()+1, perso.getY());
				}
				if (perso.getY()<=1)
				{
					perso.setPosition(perso.getX(), perso.getY()+1);
				}

				
				// The tracking rectangle follows the player before the tree test.
				centre.setPosition(perso.getX(), perso.getY());
				
				// On a tree hit the vertical part of the step is undone first, keeping a
				// horizontal slide. If the player is still blocked, the horizontal part is undone
				// and the vertical part restored. Example: a blocked step of (+2, -1) becomes (+2,
				// 0), then (0, -1).
				if (centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4) || centre.collidesWith(arbre5) || centre.collidesWith(arbre6) || centre.collidesWith(arbre7) || centre.collidesWith(arbre8) || centre.collidesWith(arbre9) || centre.collidesWith(arbre10) || centre.collidesWith(arbre11) || centre.collidesWith(arbre12) || centre.collidesWith(arbre13) || centre.collidesWith(arbre14) || centre.collidesWith(arbre15) || centre.collidesWith(arbre16) || centre.collidesWith(arbre17) || centre.collidesWith(arbre18) || centre.collidesWith(arbre19) || centre.collidesWith(arbre20) || centre.collidesWith(arbre21) || centre.collidesWith(arbre22) || centre.collidesWith(arbre23) || centre.collidesWith(arbre24) || centre.collidesWith(arbre25) || centre.collidesWith(arbre26) || centre.collidesWith(arbre27) || centre.collidesWith(arbre28) || centre.collidesWith(arbre29))
					{
					perso.setPosition(perso.getX(),perso.getY()-(vitesseperso*pValueY));
					centre.setPosition(perso.getX(), perso.getY());
					if ( centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4) || centre.collidesWith(arbre5) || centre.collidesWith(arbre6) || centre.collidesWith(arbre7) || centre.collidesWith(arbre8) || centre.collidesWith(arbre9) || centre.collidesWith(arbre10) || centre.collidesWith(arbre11) || centre.collidesWith(arbre12) || centre.collidesWith(arbre13) || centre.collidesWith(arbre14) || centre.collidesWith(arbre15) || centre.collidesWith(arbre16) || centre.collidesWith(arbre17) || centre.collidesWith(arbre18) || centre.collidesWith(arbre19) || centre.collidesWith(arbre20) || centre.collidesWith(arbre21) || centre.collidesWith(arbre22) || centre.collidesWith(arbre23) || centre.collidesWith(arbre24) || centre.collidesWith(arbre25) || centre.collidesWith(arbre26) || centre.collidesWith(arbre27) || centre.collidesWith(arbre28) || centre.collidesWith(arbre29))
						perso.setPosition(perso.getX()-(vitesseperso*pValueX),perso.getY()+(vitesseperso*pValueY));

					}
				
				// On a coin pickup, both the level count and the statistic go up, the flag is
				// cleared so the coin counts once, and the counter text is rebuilt.
				if (perso.collidesWith(piece1) && piece1actif==true)
				{
					total_pieceramasse++;
					piece1.setAlpha(0);
					pieces++;
					piece1actif=false;
					scene.detachChild(chrono2);
					
					String pieces_requise= getResources().getString(R.string.pieces_requise, pieces, piecestotal);
					chrono2 = new Text(CAMERA_LARGEUR/2-30,0, font, pieces_requise, vbom);
					scene.attachChild(chrono2);
				}
				if (perso.collidesWith(piece2)  && piece2actif==true)
				{
					total_pieceramasse++;
					piece2actif=false;
					piece2.setAlpha(0);
					pieces++;
					scene.detachChild(chrono2);
					
					String pieces_requise= getResources().getString(R.string.pieces_requise, pieces, piecestotal);
					chrono2 = new Text(CAMERA_LARGEUR/2-30,0, font, pieces_requise, vbom);
					scene.attachChild(chrono2);
				}
				if (perso.collidesWith(piece3)&& piece3actif==true )
				{
					total_pieceramasse++;
					piece3actif=false;
					piece3.setAlpha(0);
					pieces++;
					scene.detachChild(chrono2);
					String pieces_requise= getResources().getString(R.string.pieces_requise, pieces, piecestotal);
					chrono2 = new Text(CAMERA_LARGEUR/2-30,0, font, pieces_requise, vbom);
					scene.attachChild(chrono2);
				}
				// Opening the box hides it, picks one of five rewards with equal odds, places that
				// reward at a random tree-free spot, and schedules the box's return.
				if (perso.collidesWith(boite1) && boite1actif==true)
				{
					total_boiteramasse++;
					boite1actif=false;
					boite1.setAlpha(0);
					// (int)(random*5 + 1) yields 1 to 5.
					int objet=(int)(Math.random() * 5 + 1);
					


					// One random spot is drawn up front and shared by whichever reward is chosen.
					// Each branch redraws only while its own sprite overlaps a tree.
					int x5 = (int) ((Math.random() * (CAMERA_LARGEUR )-20) + 1);
					int y5 = (int) ((Math.random() * (CAMERA_HAUTEUR )-20) + 1);
					
					// Reward 1 is a coin, reusing piece3. If an earlier box coin was not
					// collected, that same sprite is moved rather than a second coin made.
					if (objet==1)
					{
						piece3.setPosition(x5, y5);

						while (piece3.collidesWith(arbre1) || piece3.collidesWith(arbre2) || piece3.collidesWith(arbre3) || piece3.collidesWith(arbre4) || piece3.collidesWith(arbre5) || piece3.collidesWith(arbre6) || piece3.collidesWith(arbre7) || piece3.collidesWith(arbre8) || piece3.collidesWith(arbre9) || piece3.collidesWith(arbre10) || piece3.collidesWith(arbre11) || piece3.collidesWith(arbre12) || piece3.collidesWith(arbre13) || piece3.collidesWith(arbre14) || piece3.collidesWith(arbre15) || piece3.collidesWith(arbre16) || piece3.collidesWith(arbre17) || piece3.collidesWith(arbre18) || piece3.collidesWith(arbre19) || piece3.collidesWith(arbre20) || piece3.collidesWith(arbre21) || piece3.collidesWith(arbre22) || piece3.collidesWith(arbre23) || piece3.collidesWith(arbre24) || piece3.collidesWith(arbre25) || piece3.collidesWith(arbre26) || piece3.collidesWith(arbre27) || piece3.collidesWith(arbre28) || piece3.collidesWith(arbre29) )
						{
						  x5 = (int) ((Math.random() * (CAMERA_LARGEUR )-20) + 1);
						  y5 = (int) ((Math.random() * (CAMERA_HAUTEUR )-20) + 1);
						  piece3.setPosition(x5, y5);
						}
						// The coin is shown and activated only after a tree-free spot is found.
						piece3.setAlpha(1);
						piece3actif=true;
						
					}
					// Reward 2 adds one bullet when it is touched.
					if (objet==2)
					{
						bonusmunitionactif=true;
						bonusmunition1.setPosition(x5, y5);


							while (bonusmunition1.collidesWith(arbre1) || bonusmunition1.collidesWith(arbre2) || bonusmunition1.collidesWith(arbre3) || bonusmunition1.collidesWith(arbre4) || bonusmunition1.collidesWith(arbre5) || bonusmunition1.collidesWith(arbre6) || bonusmunition1.collidesWith(arbre7) || bonusmunition1.collidesWith(arbre8) || bonusmunition1.collidesWith(arbre9) || bonusmunition1.collidesWith(arbre10) || bonusmunition1.collidesWith(arbre11) || bonusmunition1.collidesWith(arbre12) || bonusmunition1.collidesWith(arbre13) || bonusmunition1.collidesWith(arbre14) || bonusmunition1.collidesWith(arbre15) || bonusmunition1.collidesWith(arbre16) || bonusmunition1.collidesWith(arbre17) || bonusmunition1.collidesWith(arbre18) || bonusmunition1.collidesWith(arbre19) || bonusmunition1.collidesWith(arbre20) || bonusmunition1.collidesWith(arbre21) || bonusmunition1.collidesWith(arbre22) || bonusmunition1.collidesWith(arbre23) || bonusmunition1.collidesWith(arbre24) || bonusmunition1.collidesWith(arbre25) || bonusmunition1.collidesWith(arbre26) || bonusmunition1.collidesWith(arbre27) || bonusmunition1.collidesWith(arbre28) || bonusmunition1.collidesWith(arbre29) )
							{
							  x5 = (int) ((Math.random() * (CAMERA_LARGEUR )-20) + 1);
							  y5 = (int) ((Math.random() * (CAMERA_HAUTEUR )-20) + 1);
							  bonusmunition1.setPosition(x5, y5);
							}
							bonusmunition1.setAlpha(1);
						
						
					}
					// Reward 3 is a shield.
					if (objet==3)
					{
						bonusbouclieractif=true;
						bonusbouclier1.setPosition(x5, y5);

						while (bonusbouclier1.collidesWith(arbre1) || bonusbouclier1.collidesWith(arbre2) || bonusbouclier1.collidesWith(arbre3) || bonusbouclier1.collidesWith(arbre4) || bonusbouclier1.collidesWith(arbre5) || bonusbouclier1.collidesWith(arbre6) || bonusbouclier1.collidesWith(arbre7) || bonusbouclier1.collidesWith(arbre8) || bonusbouclier1.collidesWith(arbre9) || bonusbouclier1.collidesWith(arbre10) || bonusbouclier1.collidesWith(arbre11) || bonusbouclier1.collidesWith(arbre12) || bonusbouclier1.collidesWith(arbre13) || bonusbouclier1.collidesWith(arbre14) || bonusbouclier1.collidesWith(arbre15) || bonusbouclier1.collidesWith(arbre16) || bonusbouclier1.collidesWith(arbre17) || bonusbouclier1.collidesWith(arbre18) || bonusbouclier1.collidesWith(arbre19) || bonusbouclier1.collidesWith(arbre20) || bonusbouclier1.collidesWith(arbre21) || bonusbouclier1.collidesWith(arbre22) || bonusbouclier1.collidesWith(arbre23) || bonusbouclier1.collidesWith(arbre24) || bonusbouclier1.collidesWith(arbre25) || bonusbouclier1.collidesWith(arbre26) || bonusbouclier1.collidesWith(arbre27) || bonusbouclier1.collidesWith(arbre28) || bonusbouclier1.collidesWith(arbre29) )
						{
						  x5 = (int) ((Math.random() * (CAMERA_LARGEUR )-20) + 1);
						  y5 = (int) ((Math.random() * (CAMERA_HAUTEUR )-20) + 1);
						  bonusbouclier1.setPosition(x5, y5);
						}
						bonusbouclier1.setAlpha(1);
						
					}
					// Reward 4 is an extra life, subject to the cap on starting lives.
					if (objet==4)
					{
						coeurbonus.setAlpha(1);
						coeurbonus.setPosition(x5, y5);
						
						while (coeurbonus.collidesWith(arbre1) || coeurbonus.collidesWith(arbre2) || coeurbonus.collidesWith(arbre3) || coeurbonus.collidesWith(arbre4) || coeurbonus.collidesWith(arbre5) || coeurbonus.collidesWith(arbre6) || coeurbonus.collidesWith(arbre7) || coeurbonus.collidesWith(arbre8) || coeurbonus.collidesWith(arbre9) || coeurbonus.collidesWith(arbre10) || coeurbonus.collidesWith(arbre11) || coeurbonus.collidesWith(arbre12) || coeurbonus.collidesWith(arbre13) || coeurbonus.collidesWith(arbre14) || coeurbonus.collidesWith(arbre15) || coeurbonus.collidesWith(arbre16) || coeurbonus.collidesWith(arbre17) || coeurbonus.collidesWith(arbre18) || coeurbonus.collidesWith(arbre19) || coeurbonus.collidesWith(arbre20) || coeurbonus.collidesWith(arbre21) || coeurbonus.collidesWith(arbre22) || coeurbonus.collidesWith(arbre23) || coeurbonus.collidesWith(arbre24) || coeurbonus.collidesWith(arbre25) || coeurbonus.collidesWith(arbre26) || coeurbonus.collidesWith(arbre27) || coeurbonus.collidesWith(arbre28) || coeurbonus.collidesWith(arbre29) )
						{
						  x5 = (int) ((Math.random() * (CAMERA_LARGEUR )-20) + 1);
						  y5 = (int) ((Math.random() * (CAMERA_HAUTEUR )-20) + 1);
						  coeurbonus.setPosition(x5, y5);
						}
						coeurbonusactif=true;
					}
					// Reward 5 adds 15 seconds to the clock.
					if (objet==5)
					{
						bonussablier.setAlpha(1);
						bonussablier.setPosition(x5, y5);
						
						while (bonussablier.collidesWith(arbre1) || bonussablier.collidesWith(arbre2) || bonussablier.collidesWith(arbre3) || bonussablier.collidesWith(arbre4) || bonussablier.collidesWith(arbre5) || bonussablier.collidesWith(arbre6) || bonussablier.collidesWith(arbre7) || bonussablier.collidesWith(arbre8) || bonussablier.collidesWith(arbre9) || bonussablier.collidesWith(arbre10) || bonussablier.collidesWith(arbre11) || bonussablier.collidesWith(arbre12) || bonussablier.collidesWith(arbre13) || bonussablier.collidesWith(arbre14) || bonussablier.collidesWith(arbre15) || bonussablier.collidesWith(arbre16) || bonussablier.collidesWith(arbre17) || bonussablier.collidesWith(arbre18) || bonussablier.collidesWith(arbre19) || bonussablier.collidesWith(arbre20) || bonussablier.collidesWith(arbre21) || bonussablier.collidesWith(arbre22) || bonussablier.collidesWith(arbre23) || bonussablier.collidesWith(arbre24) || bonussablier.collidesWith(arbre25) || bonussablier.collidesWith(arbre26) || bonussablier.collidesWith(arbre27) || bonussablier.collidesWith(arbre28) || bonussablier.collidesWith(arbre29) )
						{
						  x5 = (int) ((Math.random() * (CAMERA_LARGEUR )-20) + 1);
						  y5 = (int) ((Math.random() * (CAMERA_HAUTEUR )-20) + 1);
						  bonussablier.setPosition(x5, y5);
						}
						bonussablieractif=true;
					}
					
					// 10.42 s later the box becomes available again at a new random tree-free
					// spot. A reward not yet picked up stays where it is.
					scene.registerUpdateHandler(new TimerHandler(10.42f, false, new ITimerCallback()
					 {
					    @Override
					    public void onTimePassed(final TimerHandler pTimerHandler)
					    {
					    	boite1actif=true;
							int x5 = (int) ((Math.random() * (CAMERA_LARGEUR )-20) + 1);
							int y5 = (int) ((Math.random() * (CAMERA_HAUTEUR )-20) + 1);
							boite1.setPosition(x5, y5);
							while (boite1.collidesWith(arbre1) || boite1.collidesWith(arbre2) || boite1.collidesWith(arbre3) || boite1.collidesWith(arbre4) || boite1.collidesWith(arbre5) || boite1.collidesWith(arbre6) || boite1.collidesWith(arbre7) || boite1.collidesWith(arbre8) || boite1.collidesWith(arbre9) || boite1.collidesWith(arbre10) || boite1.collidesWith(arbre11) || boite1.collidesWith(arbre12) || boite1.collidesWith(arbre13) || boite1.collidesWith(arbre14) || boite1.collidesWith(arbre15) || boite1.collidesWith(arbre16) || boite1.collidesWith(arbre17) || boite1.collidesWith(arbre18) || boite1.collidesWith(arbre19) || boite1.collidesWith(arbre20) || boite1.collidesWith(arbre21) || boite1.collidesWith(arbre22) || boite1.collidesWith(arbre23) || boite1.collidesWith(arbre24) || boite1.collidesWith(arbre25) || boite1.collidesWith(arbre26) || boite1.collidesWith(arbre27) || boite1.collidesWith(arbre28) || boite1.collidesWith(arbre29) )
							{
							  x5 = (int) ((Math.random() * (CAMERA_LARGEUR )-20) + 1);
							  y5 = (int) ((Math.random() * (CAMERA_HAUTEUR )-20) + 1);
							  boite1.setPosition(x5, y5);
							}
							boite1.setAlpha(1);
							
					    }
					}));
				}
				// An ammo pickup adds one bullet, with no upper limit, and redraws the count.
				if (perso.collidesWith(bonusmunition1) && bonusmunitionactif)
				{
					bonusmunitionactif=false;
					bonusmunition1.setAlpha(0);
					nombre_balle++;
					
					String balles=""+nombre_balle;
					scene.detachChild(nombre_munition);
					nombre_munition=new Text( CAMERA_LARGEUR -(CAMERA_LARGEUR /10)+(munition1.getWidth()*3), CAMERA_HAUTEUR/35,font2 , balles, vbom);
					scene.attachChild(nombre_munition);
				}
				if (perso.collidesWith(coeurbonus) && coeurbonusactif)
				{
					total_coeurramasse++;
					coeurbonusactif=false;
					coeurbonus.setAlpha(0);
					// The life is added and then removed again if it passes the starting total.
					// Example: with viesbonus 2, vie 5 becomes 6 and then 5, so the heart is used
					// up with no gain.
					vie++;
					if (vie>viesbonus+3)
					{
						vie--;
					}
					actualiser_vie();
				}
				if (perso.collidesWith(bonussablier) && bonussablieractif)
				{
					total_sablierramasse++;
					bonussablieractif=false;
					bonussablier.setAlpha(0);
					// The extra seconds appear on the next clock tick. A temps above 120 is shown
					// with the "2 :" prefix.
					temps=temps+15;
				}
				if (perso.collidesWith(bonusbouclier1) && bonusbouclieractif)
				{
					total_bouclierramasse++;
					bonusbouclieractif=false;
					// A shield pickup resets the countdown to the full duration even if a shield
					// is already running, because the old handler is unregistered before the new
					// one is made.
					etatbouclier=true;
					bonusbouclier1.setAlpha(0);
					bouclier1.setAlpha(1);
					temps_bouclier=temps_bouclierbase;
					scene.unregisterUpdateHandler(gestionbouclier);
					gestionbouclier = new TimerHandler(1, true, new ITimerCallback()
					 {
					    @Override
					    public void onTimePassed(final TimerHandler pTimerHandler)
					    {
					    	// Each second, the countdown drops by one and its text is redrawn.
					    	// Example with a 15 s shield: the text shows 14 after the first second
					    	// and 0 after the fifteenth, and that same tick removes the text and
					    	// turns the shield off.
					    	if (temps_bouclier>0)
					    	{
					    	scene.detachChild(duree_bouclier);
					    	temps_bouclier--;
					    	String chaine=""+temps_bouclier;
							duree_bouclier=new Text( CAMERA_LARGEUR -(CAMERA_LARGEUR /10)+(munition1.getWidth()*3), CAMERA_HAUTEUR/35+(munition1.getHeight()*4),font2 , chaine, vbom);
							scene.attachChild(duree_bouclier);
					    	}
					    	if (temps_bouclier==0)
					    	{
					    		scene.detachChild(duree_bouclier);
					    		// Turning off auto reset makes this the handler's last run.
					    		pTimerHandler.setAutoReset(false);
								etatbouclier=false;
								bouclier1.setAlpha(0);
					    	}
					    	
					    }
					});
					// The new countdown runs from the next engine update.
					scene.registerUpdateHandler(gestionbouclier);
				}
			
				
				// The walk animation for the stick direction starts only when the previous cycle
				// has ended and both knob axes are non-zero. A released stick reports (0, 0), so
				// it starts no new cycle.
				if (direction==0) //haut
				{
					if (!perso.isAnimationRunning())
					{
					
						if (pValueX!=0 && pValueY!=0)
						{
					    	perso.animate(new long[] {100,100,100},9,11,false);
						}
					}
				}
				else if (direction==1) //gauche
				{
					if (!perso.isAnimationRunning())
					{
				
						if (pValueX!=0 && pValueY!=0)
						{
							perso.animate(new long[] {100,100,100},3,5,false);
						}
					}
				}
				else if (direction==2) //bas
				{
					if (!perso.isAnimationRunning())
					{
		
						if (pValueX!=0 && pValueY!=0)
						{
							perso.animate(new long[] {100,100,100},0,2,false);
						}
					}
				}
				else if (direction==3) //droite
				{
					if (!perso.isAnimationRunning())
					{

						if (pValueX!=0 && pValueY!=0)
						{
							perso.animate(new long[] {100,100,100},6,8,false);
						}
					}
				}



				// Touching an active enemy costs one life, unless a shield is on or the grace
				// period since the last hit is still running.
				if ( (perso.collidesWith(mob1) && mob1actif) || (perso.collidesWith(mob2) && mob2actif)   )
				  {
					if (etatbouclier==false && temps_ecoule)
					{
						// Records that at least one life was lost, for the result screen.
						vieperdu=true;
						temps_ecoule=false;
						vie -=1;
						actualiser_vie();
					// At exactly zero lives the player is removed and the loss text shown. Choix
					// starts 3 s later.
					if ( vie == 0)
						{

						scene.detachChild(perso);
						Text perdu = new Text(CAMERA_LARGEUR/3,CAMERA_HAUTEUR/3, font3, perdutexte, vbom);

						scene.attachChild(perdu);

				    	scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback()
						 {
						    @Override
						    public void onTimePassed(final TimerHandler pTimerHandler)
						    {
						    	// The flag is checked and set inside the callback, so a second
						    	// defeat timer cannot start Choix again.
						    	if (!jeu_fini)
						    	{
						    		jeu_fini=true;
									Intent intent = new Intent(NiveauF.this, Choix.class);
									startActivity(intent);
									finish();
						    	}
						    }
						}));
						}
					
						 // Ends the grace period. It is registered on every hit, including the
						 // fatal one.
						 scene.registerUpdateHandler(new TimerHandler(1.4242424f, false, new ITimerCallback()
						 	{
						 	    @Override
						 	    public void onTimePassed(final TimerHandler pTimerHandler)
						 	    {
						 	    	temps_ecoule=true;
						 	    }
						 	}));
					}
					}
			}

			@Override
			public void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl) {

				
			}
		});
		// The stick base is drawn with alpha blending at 40 % opacity. Both base and knob are
		// doubled in size, and the base scales from its point (0, 128).
		analogOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		analogOnScreenControl.getControlBase().setAlpha(0.4f);
		analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
		analogOnScreenControl.getControlBase().setScale(2);
		analogOnScreenControl.getControlKnob().setScale(2);
		analogOnScreenControl.getControlKnob().setAlpha(0.3f);		
		// The knob is recentred after the scale change so that it sits in the middle of the
		// enlarged base.
		analogOnScreenControl.refreshControlKnobPosition();
		// Set as a child scene, the stick is drawn over the level.
		scene.setChildScene(analogOnScreenControl);

	

	


		
		// Fire button in the bottom left, drawn semi-transparent. Touches on it call onAreaTouched
		// below.
		Tir=new Sprite(0, CAMERA_HAUTEUR-(CAMERA_HAUTEUR/4), pad_tir , vbom)
		{

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// A shot needs no bullet already flying, at least one bullet in stock, and the
				// cooldown over. Any of the three failing makes the touch do nothing.
				if (!balle_deja && nombre_balle>0 && tempsentredeuxballe)
				{
					total_balleutilise++;
					balle_deja=true;
					tempsentredeuxballe=false;
					// The cooldown starts when the bullet is fired, no matter how long the bullet
					// then flies.
					scene.registerUpdateHandler(new TimerHandler(1.4242424f, false, new ITimerCallback()
				 	{
				 	    @Override
				 	    public void onTimePassed(final TimerHandler pTimerHandler)
				 	    {
				 	    	tempsentredeuxballe=true;
				 	    }
				 	}));
					
					
				// The stock is reduced and its text rebuilt before the bullet is created.
				nombre_balle--;
				String balles=""+nombre_balle;
				scene.detachChild(nombre_munition);
				nombre_munition=new Text( CAMERA_LARGEUR -(CAMERA_LARGEUR /10)+(munition1.getWidth()*3), CAMERA_HAUTEUR/35,font2 , balles, vbom);
				scene.attachChild(nombre_munition);
				
				// Only the last frame of each walk cycle (11 up, 5 left, 2 down, 8 right) changes
				// the bullet direction. In the middle of a cycle, the previous direction is
				// reused.
				if (perso.getCurrentTileIndex()==11)
				{
					directionballe=0;
				}
				if (perso.getCurrentTileIndex()==5)
				{
					directionballe=1;
				}
				if (perso.getCurrentTileIndex()==2)
				{
					directionballe=2;
				}
				if (perso.getCurrentTileIndex()==8)
				{
					directionballe=3;
				}
				
				if (directionballe==0) //haut
				{
					// The bullet starts at the player's position, using the image for its
					// direction at a fifth of its size.
					balle1=new Sprite (perso.getX(),perso.getY(), ballenord.getWidth()/5, ballenord.getHeight()/5, ballenord, vbom);

				}
				if (directionballe==1) //gauche
				{
					balle1=new Sprite (perso.getX(),perso.getY(), balleouest.getWidth()/5, balleouest.getHeight()/5, balleouest, vbom);

				}
				if (directionballe==2) //bas
				{
					balle1=new Sprite (perso.getX(),perso.getY(), ballesud.getWidth()/5, ballesud.getHeight()/5, ballesud, vbom);

				}
				if (directionballe==3) //droite
				{
					balle1=new Sprite (perso.getX(),perso.getY(), balleest.getWidth()/5, balleest.getHeight()/5, balleest, vbom);
				}
				
				// Scale 3 applies to whichever bullet image was chosen.
				balle1.setScale(3);
				scene.attachChild(balle1);



				// Bullet movement: vitesseballe pixels per 0.01 s tick along directionballe. When
				// the bullet leaves the camera or hits an active enemy, the handler frees the
				// single bullet slot, removes the sprite and stops itself.
				mouvement_balle = new TimerHandler(0.01f, true, new ITimerCallback()
				 {
				    @Override
				    public void onTimePassed(final TimerHandler pTimerHandler)
				    {
				   
				    	if (directionballe==0) //haut
				    	{
				    		
				    		balle1.setPosition(balle1.getX(), balle1.getY()-vitesseballe);
				    	}
				    	if (directionballe==1) //gauche
				    	{

				    		balle1.setPosition(balle1.getX()-vitesseballe, balle1.getY());
				    	}
				    	if (directionballe==2) //bas
				    	{
				    		
				    		balle1.setPosition(balle1.getX(), balle1.getY()+vitesseballe);
				    	}
				    	if (directionballe==3) //droite
				    	{
				    		
				    		balle1.setPosition(balle1.getX()+vitesseballe, balle1.getY());
				    	}
				    	
				    	// The bounds test uses the camera edges, so the bullet is removed once its
				    	// position passes outside the screen.
				    	if (balle1.getX()<0 ||balle1.getX()>CAMERA_LARGEUR || balle1.getY()<0 ||balle1.getY()>CAMERA_HAUTEUR)
				    	{
				    		balle_deja=false;
							scene.detachChild(balle1);
				    		mouvement_balle.setAutoReset(false);
				    	} 
				    	// A hit hides and disables the enemy, drops its coin where it stood, and
				    	// schedules its return 15 s later. The movement handler keeps moving it
				    	// while hidden, so it comes back somewhere else.
				    	if (balle1.collidesWith(mob1) && mob1actif)
				    	{
				    		total_ennemitue++;
				    		balle_deja=false;
				    		scene.detachChild(balle1);
				    		mob1.setAlpha(0);
							mob1actif=false;
							piece1.setPosition(mob1.getX(),mob1.getY());
							piece1.setAlpha(1);
							piece1actif=true;
							mouvement_balle.setAutoReset(false);
							
							// The respawn restores only visibility and the active flag. The
							// enemy's position is wherever movement has taken it.
							TimerHandler respawn1 = new TimerHandler(15, false, new ITimerCallback()
							 {
							    @Override
							    public void onTimePassed(final TimerHandler pTimerHandler)
							    {
							    	mob1.setAlpha(1);

									mob1actif=true;
							    }
							});
							scene.registerUpdateHandler(respawn1);
							
				    		
				    	} 
				    	// The same handling for mob2, which drops piece2.
				    	if (balle1.collidesWith(mob2) && mob2actif)
				    	{
				    		total_ennemitue++;
				    		balle_deja=false;
				    		scene.detachChild(balle1);
				    		mob2.setAlpha(0);
							mob2actif=false;
							piece2.setPosition(mob2.getX(),mob2.getY());
							piece2.setAlpha(1);
							piece2actif=true;
							mouvement_balle.setAutoReset(false);
							
							TimerHandler respawn2 = new TimerHandler(15, false, new ITimerCallback()
							 {
							    @Override
							    public void onTimePassed(final TimerHandler pTimerHandler)
							    {
							    	mob2.setAlpha(1);

									mob2actif=true;
							    }
							});
							scene.registerUpdateHandler(respawn2);
							
				    		
				    	} 
				    	
				    }
				    
				 });
				scene.registerUpdateHandler(mouvement_balle);
			}

				
				// Every touch event on the button, not only the initial press, reaches the fire
				// check. The guards above decide whether it fires.
				return true;
			}

	
		};
		// Registering the touch area sends touches to onAreaTouched. Binding on action down keeps
		// the later events of the same touch going to the button.
		scene.registerTouchArea(Tir);
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		
		Tir.setScale(0.8f);
		
		Tir.setAlpha(0.5f);
		scene.attachChild(Tir);
		


		return scene;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Once the game has loaded, closing this activity ends the whole application process, not
		// only the activity.
		if (this.isGameLoaded())
		{
			System.exit(0);
		}
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		
	}
	
	/**
	 * Redraws the hearts from vie: hearts above vie are hidden first, then hearts up to vie are
	 * shown. Example: vie 4 hides hearts 5 to 7 and shows 1 to 4; vie 0 hides all seven; vie 9
	 * shows all seven.
	 */
	public void actualiser_vie()
	{

					if (vie<1)
					{
						coeur1.setAlpha(0);
					}
					if (vie<2)
					{
						coeur2.setAlpha(0);
					}
					if (vie<3)
					{
						coeur3.setAlpha(0);
					}
					if (vie<4)
					{
						coeur4.setAlpha(0);
					}
					if (vie<5)
					{
						coeur5.setAlpha(0);
					}
					if (vie<6)
					{
						coeur6.setAlpha(0);
					}
					if (vie<7)
					{
						coeur7.setAlpha(0);
					}

					if (vie>0)
					{
						coeur1.setAlpha(1);
					}
					if (vie>1)
					{
						coeur2.setAlpha(1);
					}
					if (vie>2)
					{
						coeur3.setAlpha(1);
					}
					if (vie>3)
					{
						coeur4.setAlpha(1);
					}
					if (vie>4)
					{
						coeur5.setAlpha(1);
					}
					if (vie>5)
					{
						coeur6.setAlpha(1);
					}
					if (vie>6)
					{
						coeur7.setAlpha(1);
					}
		
	}
	
}
