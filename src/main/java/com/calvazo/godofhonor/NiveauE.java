/*
 * Runs one timed level of a top-down Android game on AndEngine: the player walks with an on-screen
 * analog stick through a fixed layout of trees, shoots two wandering enemies that drop coins, and
 * opens a box that respawns and gives a random reward. onCreateEngineOptions sizes the camera to
 * the screen, onCreateResources loads fonts and textures, and onCreateScene builds every sprite
 * and registers all the timers and touch callbacks. Game state lives in the activity's fields,
 * which the stick listener, the fire button and the timer callbacks all read and write on the
 * engine's update thread. When the two-minute clock runs out the level opens Gagne with statistics
 * if enough coins were collected and lives remain, and opens Choix otherwise; losing every life
 * opens Choix at once.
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
 * Acts as the whole level. Each sprite, counter and flag below is a field so that the anonymous
 * listeners and timer callbacks created in onCreateScene can share them. The class implements
 * ITimerCallback itself, but every timer it registers uses its own anonymous callback.
 */
public class NiveauE extends SimpleBaseGameActivity implements ITimerCallback  {
	/**
	 * Both are set from the display's pixel size in onCreateEngineOptions, and every position
	 * below is computed from them.
	 */
	private int CAMERA_HAUTEUR; 
	private int CAMERA_LARGEUR; 
	/**
	 * Seconds of shield left. It is reloaded from temps_bouclierbase on each pickup and counted
	 * down once per second by gestionbouclier.
	 */
	int temps_bouclier;
	private Camera camera;
	private TextureRegion sol;
	private TextureRegion mOnScreenControlKnobTextureRegion;
	private TextureRegion mOnScreenControlBaseTextureRegion;
	private BitmapTextureAtlas mOnScreenControlTexture;
	private TextureRegion pad_tir;
	private TextureRegion coeur;
	private TextureRegion piece;
	private TextureRegion munition;
	private TextureRegion bouclier;
	private TextureRegion boite;
	private TextureRegion sablier;
	private TextureRegion boitemunitions;
	private TextureRegion balleouest;
	private TextureRegion ballesud;
	private TextureRegion balleest;
	private TextureRegion ballenord;
	private TextureRegion arbre;
	/**
	 * Each image gets its own atlas, sized to hold that image at offset (0, 0). Every atlas except
	 * the control atlas is loaded through the engine's texture manager right after its region is
	 * cut.
	 */
	BitmapTextureAtlas textureImage;
	BitmapTextureAtlas textureImage2;
	BitmapTextureAtlas textureImage3;
	BitmapTextureAtlas textureImage4;
	BitmapTextureAtlas textureImage5;
	BitmapTextureAtlas textureImage6;
	BitmapTextureAtlas textureImage7;
	BitmapTextureAtlas textureImage8;
	BitmapTextureAtlas textureImage9;
	BitmapTextureAtlas textureImage10;
	BitmapTextureAtlas textureImage11;
	BitmapTextureAtlas textureImage12;
	BitmapTextureAtlas textureImage13;
	BitmapTextureAtlas textureImage14;
	BitmapTextureAtlas textureImage15;
	BitmapTextureAtlas textureImage16;
	BitmapTextureAtlas textureImage17;
	BitmapTextureAtlas textureImage18;
	/**
	 * Used as the asset context for every region factory call in onCreateResources.
	 */
	Context context = this;
	private AnalogOnScreenControl analogOnScreenControl;
	Scene scene;
	AnimatedSprite perso;
	/**
	 * Invisible rectangles five pixels high with the owner's width, moved to each character's
	 * position before tree tests. The tests use these strips rather than the full sprites, so a
	 * character only counts as blocked when this thin strip overlaps a tree.
	 */
	Rectangle centre;
	Rectangle centremob1;
	Rectangle centremob2;
	/**
	 * The 29 tree obstacles. Each collision loop below lists all of them explicitly, so adding or
	 * removing a tree means editing every one of those conditions.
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
	 * Three reusable coin sprites. piece1 drops where mob1 dies, piece2 where mob2 dies, and
	 * piece3 comes from the box. piecea is only the coin icon next to the counter text.
	 */
	Sprite piece1;
	Sprite piece2;
	Sprite piece3;
	Sprite piecea;
	/**
	 * Only one bullet exists at a time. balle_deja keeps a second shot from replacing this
	 * reference while mouvement_balle still moves it.
	 */
	Sprite balle1;
	Sprite boite1;
	Sprite munition1;
	Sprite bonusmunition1;
	/**
	 * Up to seven heart icons. actualiser_vie shows the first vie of them and hides the rest, and
	 * coeurbonus is the pickup that adds a life.
	 */
	Sprite coeur1;
	Sprite coeur2;
	Sprite coeur3;
	Sprite coeur4;
	Sprite coeur5;
	Sprite coeur6;
	Sprite coeur7;
	Sprite coeurbonus;
	Sprite bouclier1;
	Sprite bonusbouclier1;
	Sprite bonussablier;
	Text nombre_munition;
	Text chrono;
	Text chrono2;
	Text duree_bouclier;
	Font font;
	Font font2;
	Font font3;
	AnimatedSprite mob1;
	AnimatedSprite mob2;
	/**
	 * Kept as fields so the bullet callback can stop its own timer, and so a new shield pickup can
	 * unregister the previous countdown before starting another.
	 */
	TimerHandler mouvement_balle;
	TimerHandler gestionbouclier;

	protected VertexBufferObjectManager vbom;
	Sprite Tir;
	TiledTextureRegion personnage;
    TiledTextureRegion ennemi1;
	Sprite fleche1;
    String perdutexte="";
    String gagnetexte="";
    /**
     * Seconds left on the level clock. It starts at 120, drops once per second and rises by 15 for
     * each hourglass pickup.
     */
    int temps=120;
    /**
     * Coins counted toward the goal of piecestotal. Only this value decides the win;
     * total_pieceramasse holds the same count for the results screen.
     */
    int pieces=0;
    /**
     * Set by the first death callback that starts Choix, so a second timer that fires later does
     * not start it again.
     */
    boolean jeu_fini = false;
    /**
     * Remaining lives. It starts at 3 plus the stored "vies" bonus, and the heart pickup caps it
     * at that same sum.
     */
    int vie = 3;
    int viesbonus;
	/**
	 * While true, enemy contact costs no life. It is set by a shield pickup and cleared when
	 * gestionbouclier reaches zero.
	 */
	boolean etatbouclier = false;
	/**
	 * temps_bouclierbonus is the stored "immunite" value, and temps_bouclierbase adds 10 to it.
	 * With immunite 0 a shield lasts 10 one-second ticks.
	 */
	int temps_bouclierbase;
	int temps_bouclierbonus;

	/**
	 * Fire cooldown flag. A shot clears it and a 1.4242424 s timer sets it back, so shots are
	 * spaced by at least that delay as well as by balle_deja.
	 */
	boolean tempsentredeuxballe = true;
	/**
	 * Becomes true at the first life lost and is passed to Gagne as the "vieperdu" extra.
	 */
	boolean vieperdu = false;
    /**
     * Coin goal checked when the clock ends. With only three coin sprites, reaching six means
     * collecting some of them more than once.
     */
    int piecestotal=6;
    /**
     * Running totals passed to Gagne as intent extras. They are only ever incremented and are
     * never checked during play.
     */
    int total_ennemitue=0;
    int total_pieceramasse=0;
    int total_bouclierramasse=0;
    int total_coeurramasse=0;
    int total_balleutilise=0;
    int total_sablierramasse=0;
    int total_boiteramasse=0;
/**
 * Pixels a bullet moves per 0.01 s tick. It equals the stored "vitesseballe" value plus 5, so with
 * no upgrade that is 5 pixels per tick.
 */
int vitesseballe;
	float vitesseperso;

	
	/**
	 * Bullets in stock. It starts at the stored "balledebut" value plus 3, drops by one per shot
	 * and rises by one per ammo box.
	 */
	int nombre_balle = 0;
	/**
	 * Tick counters of the two enemy wander loops. When one reaches 100 a new direction is drawn;
	 * setting it to 99 after a tree hit forces a new draw on the very next tick.
	 */
	int compteur=0;
	int compteur2=0;
	/**
	 * Stick direction quantised in onControlChange: 0 up, 1 left, 2 down, 3 right. It only selects
	 * the walking animation.
	 */
	int direction = 3;
	/**
	 * Flight direction of the current bullet, with the same coding as direction. It starts at 2
	 * (down) and keeps its last value when the player's frame does not name a direction.
	 */
	int directionballe = 2;
	/**
	 * Wander directions of mob1 and mob2: 1 right, 2 left, 3 up, 4 down. This coding differs from
	 * the player's direction field.
	 */
	int direction1 = 3;
	int direction2 = 3;
	/**
	 * Contact invulnerability flag. A hit clears it and a 1.4242424 s timer sets it back, so
	 * touching an enemy costs at most one life per window.
	 */
	boolean temps_ecoule=true;
	/**
	 * True while a bullet is in flight. It is cleared when the bullet leaves the screen or hits an
	 * active enemy.
	 */
	boolean balle_deja=false;
	/**
	 * False while an enemy is dead and hidden, during its 15 s respawn delay. Contact damage and
	 * bullet hits skip inactive enemies, but the wander loop keeps moving them.
	 */
	boolean mob1actif=true;
	boolean mob2actif=true;
	/**
	 * A coin can be picked up only while its flag is true. Each flag is set when its coin is shown
	 * and cleared on pickup, so a hidden coin cannot be collected.
	 */
	boolean piece1actif=false;
	boolean piece2actif=false;
	boolean piece3actif=false;
	
	/**
	 * Pickup flags of the box and its four non-coin rewards. A reward's flag is true only from the
	 * moment the box produces it until the player touches it.
	 */
	boolean boite1actif=true;
	boolean bonusmunitionactif=false;
	boolean bonusbouclieractif=false;
	boolean coeurbonusactif=false;
	boolean bonussablieractif=false;
	
	
	
	/**
	 * The camera covers exactly the screen in pixels, so one scene unit is one screen pixel, and
	 * the orientation is fixed to landscape. RatioResolutionPolicy keeps the aspect ratio of those
	 * same dimensions.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		
    	CAMERA_LARGEUR = getResources().getDisplayMetrics().widthPixels;
    	CAMERA_HAUTEUR = getResources().getDisplayMetrics().heightPixels;
		
		camera = new Camera(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR);
		EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_LARGEUR, CAMERA_HAUTEUR), camera);
		return options;
	}

	
	/**
	 * Reads the three font sizes from dimension resources, picks the character sheet from
	 * preferences, then cuts every texture region that onCreateScene uses. Each region must exist
	 * before onCreateScene runs, which the engine guarantees by calling this method first.
	 */
	@Override
	protected void onCreateResources() {
		float taille_texte = getResources().getDimension(R.dimen.taille_texte_accueil);
		float taille_texte2 = getResources().getDimension(R.dimen.taille_texte_perdu);
		
		// Three copies of the same typeface: font in yellow and font2 in white at the home-screen
		// size, and font3 in yellow at the larger end-of-level size.
		FontFactory.setAssetBasePath("font/");
	    font = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, 
	            TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.YELLOW);
	    font.load();
	    
	    font2 = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, 
	            TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.WHITE);
	    font2.load();
	    
	    font3 = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, 
	            TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte2, true, Color.YELLOW);
	    font3.load();
	    
		// The ground image fills one 1024x1024 atlas and is later stretched to the full screen as
		// the background.
		textureImage=new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR); 
		sol = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage, context, "Gfx/sol.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage);
		
		// The "perso" preference selects one of twelve character sheets. For any value outside 1
		// to 12, including the default 0, personnage is left unassigned.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int perso = prefs.getInt("perso", 0); 
		
		// Every character sheet is cut as a 3-column by 4-row grid, giving frames 0 to 11. The
		// animations below use 0-2 for down, 3-5 for left, 6-8 for right and 9-11 for up.
		textureImage2=new BitmapTextureAtlas(this.getTextureManager(), 128, 256, TextureOptions.BILINEAR);
		if (perso == 1) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso1.png", 0, 0, 3, 4);
		}
		if (perso == 2) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso2.png", 0, 0, 3, 4);
		}
		if (perso == 3) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso3.png", 0, 0, 3, 4);
		}
		if (perso == 4) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso4.png", 0, 0, 3, 4);
		}
		if (perso == 5) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso5.png", 0, 0, 3, 4);
		}
		if (perso == 6) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso6.png", 0, 0, 3, 4);
		}
		if (perso == 7) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso7.png", 0, 0, 3, 4);
		}
		if (perso == 8) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso8.png", 0, 0, 3, 4);
		}
		if (perso == 9) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso9.png", 0, 0, 3, 4);
		}
		if (perso == 10) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso10.png", 0, 0, 3, 4);
		}
		if (perso == 11) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso11.png", 0, 0, 3, 4);
		}
		if (perso == 12) 
		{ 
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso12.png", 0, 0, 3, 4);
		}
		getEngine().getTextureManager().loadTexture(textureImage2);
		
        // Base and knob share one 256x128 atlas: the base at x 0 and the knob at x 128, so each
        // image must fit in 128 pixels of width.
        this.mOnScreenControlTexture = new BitmapTextureAtlas(null, 256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, context, "Gfx/onscreen_control_base.png", 0, 0);
        this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, context, "Gfx/onscreen_control_knob.png", 128, 0);
		getEngine().getTextureManager().loadTexture(this.mOnScreenControlTexture);
		
		textureImage3=new BitmapTextureAtlas(this.getTextureManager(), 32, 64, TextureOptions.BILINEAR);
		arbre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage3, context, "Gfx/arbre.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage3);
		
		// The enemy sheet uses the same 3x4 frame layout as the player, so the same frame ranges
		// give the same directions.
		textureImage4=new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		ennemi1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage4, context, "Gfx/ennemi1.png", 0, 0,3,4);
		getEngine().getTextureManager().loadTexture(textureImage4);

		textureImage5=new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		piece = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage5, context, "Gfx/piece.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage5);

		textureImage7=new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		coeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage7, context, "Gfx/coeur.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage7);

		textureImage8=new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		pad_tir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage8, context, "Gfx/tirer.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage8);

		textureImage9=new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		munition = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage9, context, "Gfx/munition.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage9);

		// One bullet image per flight direction. The bullet sprite is built from the image that
		// matches directionballe when a shot is fired.
		textureImage10=new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		ballenord = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage10, context, "Gfx/ballenord.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage10);
		
		textureImage11=new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		ballesud = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage11, context, "Gfx/ballesud.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage11);
		
		textureImage12=new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		balleest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage12, context, "Gfx/balleest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage12);
		
		textureImage13=new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		balleouest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage13, context, "Gfx/balleouest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage13);
		
		textureImage14=new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		boite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage14, context, "Gfx/boite.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage14);
		
		textureImage15=new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		boitemunitions = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage15, context, "Gfx/boitemunitions.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage15);
		
		textureImage16=new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		bouclier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage16, context, "Gfx/bouclier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage16);
		
		textureImage17=new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		sablier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage17, context, "Gfx/sablier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage17);
	}

	

	/**
	 * Builds the whole level: background, trees, box, hidden pickups, HUD, the player and two
	 * enemies, the control stick and the fire button. The clock and the enemy movement start after
	 * a 0.42 s delay. Everything afterwards happens in the stick listener, the fire button's touch
	 * callback and the timers registered here.
	 */
	@Override
	protected Scene onCreateScene() {
		vbom = getVertexBufferObjectManager();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Reads the player speed multiplier, defaulting to 2. Each stick update moves the player
		// by this value times the stick deflection on each axis.
		vitesseperso = prefs.getFloat("vitesse", 2); 
		
		// The shield length is the stored bonus plus 10 seconds, computed once per level.
		temps_bouclierbonus = prefs.getInt("immunite", 0); 
		temps_bouclierbase = temps_bouclierbonus + 10;
		
		// The background sprite is stretched to the camera size, so its pixel density depends on
		// the device screen.
		Sprite bg = new Sprite(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR, sol, vbom);
		scene = new Scene();
		scene.setBackground(new SpriteBackground(bg));
		
		// Both end-of-level messages are read once here and reused by whichever ending occurs.
		perdutexte = getResources().getString(R.string.perdu);
		gagnetexte = getResources().getString(R.string.gagne);


		
		///////////////////////////////////////////////////// ARBRES DECORS ///////////////////////////////////////////////////
		arbre1 = new Sprite(CAMERA_LARGEUR/5, CAMERA_HAUTEUR/5, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		// All trees share one region and are scaled by 3. The first nine form a row at the top,
		// spaced three tree widths apart from x = W/5, y = H/5.
		arbre1.setScale(3);
		scene.attachChild(arbre1);
		
		arbre2 = new Sprite(CAMERA_LARGEUR/5+3*arbre.getWidth(), CAMERA_HAUTEUR/5, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre2.setScale(3);
		scene.attachChild(arbre2);
		
		arbre3 = new Sprite(CAMERA_LARGEUR/5+6*arbre.getWidth(), CAMERA_HAUTEUR/5, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre3.setScale(3);
		scene.attachChild(arbre3);
		
		arbre4 = new Sprite(CAMERA_LARGEUR/5+9*arbre.getWidth(), CAMERA_HAUTEUR/5, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre4.setScale(3);
		scene.attachChild(arbre4);
		
		arbre5 = new Sprite(CAMERA_LARGEUR/5+12*arbre.getWidth(), CAMERA_HAUTEUR/5, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre5.setScale(3);
		scene.attachChild(arbre5);
		
		arbre6 = new Sprite(CAMERA_LARGEUR/5+15*arbre.getWidth(), CAMERA_HAUTEUR/5, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre6.setScale(3);
		scene.attachChild(arbre6);
		
		arbre7 = new Sprite(CAMERA_LARGEUR/5+18*arbre.getWidth(), CAMERA_HAUTEUR/5, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre7.setScale(3);
		scene.attachChild(arbre7);
		
		arbre8 = new Sprite(CAMERA_LARGEUR/5+21*arbre.getWidth(), CAMERA_HAUTEUR/5, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre8.setScale(3);
		scene.attachChild(arbre8);
		
		arbre9 = new Sprite(CAMERA_LARGEUR/5+24*arbre.getWidth(), CAMERA_HAUTEUR/5, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre9.setScale(3);
		scene.attachChild(arbre9);
		
		
		// The rest form five vertical columns, at 0, 6, 12, 18 and 24 tree widths from W/5.
		// Columns at 0, 12 and 24 sit at 2, 4, 6 and 8 tree heights below H/5, and the others at
		// 5, 7, 9 and 11.
		arbre10 = new Sprite(CAMERA_LARGEUR/5, CAMERA_HAUTEUR/5+2*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre10.setScale(3);
		scene.attachChild(arbre10);
		
		arbre11 = new Sprite(CAMERA_LARGEUR/5, CAMERA_HAUTEUR/5+4*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre11.setScale(3);
		scene.attachChild(arbre11);
		
		arbre12 = new Sprite(CAMERA_LARGEUR/5, CAMERA_HAUTEUR/5+6*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre12.setScale(3);
		scene.attachChild(arbre12);
		
		arbre13 = new Sprite(CAMERA_LARGEUR/5, CAMERA_HAUTEUR/5+8*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre13.setScale(3);
		scene.attachChild(arbre13);
 
 
		arbre14 = new Sprite(CAMERA_LARGEUR/5+6*arbre.getWidth(), CAMERA_HAUTEUR/5+5*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre14.setScale(3);
		scene.attachChild(arbre14);
 
		arbre15 = new Sprite(CAMERA_LARGEUR/5+6*arbre.getWidth(), CAMERA_HAUTEUR/5+7*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre15.setScale(3);
		scene.attachChild(arbre15);
 
		arbre16 = new Sprite(CAMERA_LARGEUR/5+6*arbre.getWidth(), CAMERA_HAUTEUR/5+9*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre16.setScale(3);
		scene.attachChild(arbre16);
 
		arbre17 = new Sprite(CAMERA_LARGEUR/5+6*arbre.getWidth(), CAMERA_HAUTEUR/5+11*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre17.setScale(3);
		scene.attachChild(arbre17);
 
		arbre18 = new Sprite(CAMERA_LARGEUR/5+12*arbre.getWidth(), CAMERA_HAUTEUR/5+2*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre18.setScale(3);
		scene.attachChild(arbre18);
 
		arbre19 = new Sprite(CAMERA_LARGEUR/5+12*arbre.getWidth(), CAMERA_HAUTEUR/5+4*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre19.setScale(3);
		scene.attachChild(arbre19);
 
		arbre20 = new Sprite(CAMERA_LARGEUR/5+12*arbre.getWidth(), CAMERA_HAUTEUR/5+6*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre20.setScale(3);
		scene.attachChild(arbre20);
 
		arbre21 = new Sprite(CAMERA_LARGEUR/5+12*arbre.getWidth(), CAMERA_HAUTEUR/5+8*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre21.setScale(3);
		scene.attachChild(arbre21);
 
 
		arbre22 = new Sprite(CAMERA_LARGEUR/5+18*arbre.getWidth(), CAMERA_HAUTEUR/5+5*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre22.setScale(3);
		scene.attachChild(arbre22);

 
		arbre23 = new Sprite(CAMERA_LARGEUR/5+18*arbre.getWidth(), CAMERA_HAUTEUR/5+7*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre23.setScale(3);
		scene.attachChild(arbre23);

 
		arbre24 = new Sprite(CAMERA_LARGEUR/5+18*arbre.getWidth(), CAMERA_HAUTEUR/5+9*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre24.setScale(3);
		scene.attachChild(arbre24);

 
		arbre25 = new Sprite(CAMERA_LARGEUR/5+18*arbre.getWidth(), CAMERA_HAUTEUR/5+11*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre25.setScale(3);
		scene.attachChild(arbre25);

 
		arbre26 = new Sprite(CAMERA_LARGEUR/5+24*arbre.getWidth(), CAMERA_HAUTEUR/5+2*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre26.setScale(3);
		scene.attachChild(arbre26);

		arbre27 = new Sprite(CAMERA_LARGEUR/5+24*arbre.getWidth(), CAMERA_HAUTEUR/5+4*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre27.setScale(3);
		scene.attachChild(arbre27);
 
		arbre28 = new Sprite(CAMERA_LARGEUR/5+24*arbre.getWidth(), CAMERA_HAUTEUR/5+6*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre28.setScale(3);
		scene.attachChild(arbre28);
   
		arbre29 = new Sprite(CAMERA_LARGEUR/5+24*arbre.getWidth(), CAMERA_HAUTEUR/5+8*arbre.getHeight(), arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre29.setScale(3);
		scene.attachChild(arbre29);

		
		///////////////////////////////////////////////////// BOITE ///////////////////////////////////////////////////
			int min = 1;
		    // Random spawn coordinate. Math.random() times the width minus 19 lies in [-19, W-19),
		    // and the int cast truncates toward zero. With W = 1280 the result is roughly -18 to
		    // 1260, so an item can sit partly off the left or top edge.
		    int x = (int)(Math.random()*CAMERA_LARGEUR-20+min);
		    int y = (int)(Math.random()*CAMERA_HAUTEUR-20+min);
		    // The box uses a third of its image size, scaled by 1.5.
		    boite1 = new Sprite(x, y, boite.getWidth()/3, boite.getHeight()/3, boite, vbom);
		    boite1.setScale(1.5f);
		    // Redraws the position until the box overlaps no tree. There is no retry limit, so the
		    // loop only ends once a free spot is drawn.
		    while ( boite1.collidesWith(arbre1) ||
		    		boite1.collidesWith(arbre2) ||
		    		boite1.collidesWith(arbre3) ||
		    		boite1.collidesWith(arbre4) ||
		    		boite1.collidesWith(arbre5) ||
		    		boite1.collidesWith(arbre6) ||
		    		boite1.collidesWith(arbre7) ||
		    		boite1.collidesWith(arbre8) ||
		    		boite1.collidesWith(arbre9) ||
		    		boite1.collidesWith(arbre10) ||
		    		boite1.collidesWith(arbre11) ||
		    		boite1.collidesWith(arbre12) ||
		    		boite1.collidesWith(arbre13) ||
		    		boite1.collidesWith(arbre14) ||
		    		boite1.collidesWith(arbre15) ||
		    		boite1.collidesWith(arbre16) ||
		    		boite1.collidesWith(arbre17) ||
		    		boite1.collidesWith(arbre18) ||
		    		boite1.collidesWith(arbre19) ||
		    		boite1.collidesWith(arbre20) ||
		    		boite1.collidesWith(arbre21) ||
		    		boite1.collidesWith(arbre22) ||
		    		boite1.collidesWith(arbre23) ||
		    		boite1.collidesWith(arbre24) ||
		    		boite1.collidesWith(arbre25) ||
		    		boite1.collidesWith(arbre26) ||
		    		boite1.collidesWith(arbre27) ||
		    		boite1.collidesWith(arbre28) ||
		    		boite1.collidesWith(arbre29))
		    		{
		    			x = (int)(Math.random()*CAMERA_LARGEUR-20+min);
		    			y = (int)(Math.random()*CAMERA_HAUTEUR-20+min);
			    		boite1.setPosition(x,y);
		    		}
		    scene.attachChild(boite1);
		    
		///////////////////////////////////////////////////// PIECES ///////////////////////////////////////////////////
		piece1 = new Sprite(0, 0, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		// Coins start invisible and inactive at (0, 0). Killing an enemy or opening the box moves
		// one into place and shows it.
		piece1.setScale(4);
		piece1.setAlpha(0);
		scene.attachChild(piece1);

		piece2 = new Sprite(0, 0, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		piece2.setScale(4);
		piece2.setAlpha(0);
		scene.attachChild(piece2);  
  
		piece3 = new Sprite(0, 0, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		piece3.setScale(4);
		piece3.setAlpha(0);
		scene.attachChild(piece3);
		
		/////////////////////////////////////////////////////VIE///////////////////////////////////////////////////
		coeur1 = new Sprite(piece1.getWidth()*2, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);  
		coeur1.setScale(3);
  
		scene.attachChild(coeur1);
		coeur2 = new Sprite(piece1.getWidth()*6, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);  
		coeur2.setScale(3);
    
		scene.attachChild(coeur2);
		coeur3 = new Sprite(piece1.getWidth()*10, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);  
		coeur3.setScale(3);
   
		scene.attachChild(coeur3);
		coeur4 = new Sprite(piece1.getWidth()*14, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);  
		coeur4.setScale(3);
   
		scene.attachChild(coeur4);
		coeur5 = new Sprite(piece1.getWidth()*18, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);  
		coeur5.setScale(3);
   
		scene.attachChild(coeur5);
		coeur6 = new Sprite(piece1.getWidth()*22, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);  
		coeur6.setScale(3);
  
		scene.attachChild(coeur6);
		coeur7 = new Sprite(piece1.getWidth()*26, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);  
		coeur7.setScale(3);
   
		scene.attachChild(coeur7);
		
		// Adds the stored bonus lives, then shows the matching number of hearts. Only seven heart
		// sprites exist, so more than seven lives still display as seven.
		viesbonus = prefs.getInt("vies", 0); 
		vie += viesbonus;
		actualiser_vie();
		
		///////////////////////////////////////////////////// MUNITIONS ///////////////////////////////////////////////////
		munition1 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/10, CAMERA_HAUTEUR/20, munition.getWidth()/10, munition.getHeight()/10, munition, vbom);
		// Ammo icon at the top right. The ammo count text and the shield timer are placed relative
		// to its scaled-free width and height.
		munition1.setScale(4.5f);
		scene.attachChild(munition1);
		
		// Shield icon five ammo-icon heights below the ammo icon. It stays invisible until a
		// shield pickup and hides again when the countdown ends.
		bouclier1 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/10, CAMERA_HAUTEUR/20+5*munition1.getHeight(), bouclier.getWidth()/10, bouclier.getHeight()/10, bouclier, vbom);
		bouclier1.setScale(5);
		bouclier1.setAlpha(0);
		scene.attachChild(bouclier1);
		
		 
		// Box rewards start hidden at (0, 0). Their active flags are false, so touching them there
		// has no effect until the box places one.
		bonusmunition1 = new Sprite(0, 0, boitemunitions.getWidth()/5, boitemunitions.getHeight()/5, boitemunitions, vbom);
		bonusmunition1.setScale(3.5f);
		bonusmunition1.setAlpha(0);
		scene.attachChild(bonusmunition1);
		
		 
		bonusbouclier1 = new Sprite(0, 0, bouclier.getWidth()/2, bouclier.getHeight()/2, bouclier, vbom);
		bonusbouclier1.setAlpha(0);
		scene.attachChild(bonusbouclier1);
		
		 
		coeurbonus = new Sprite(0, 0, coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeurbonus.setScale(3);
		coeurbonus.setAlpha(0);
		scene.attachChild(coeurbonus);
		  
		///////////////////////////////////////////////////// TEMPS MARGE DE MANOEUVRE ///////////////////////////////////////////////////
		 
		bonussablier = new Sprite(0, 0, bouclier.getWidth()/2, bouclier.getHeight()/2, sablier, vbom);
		// The hourglass reuses half the shield image's size, scaled by 1.3.
		bonussablier.setScale(1.3f);
		bonussablier.setAlpha(0);
		scene.attachChild(bonussablier);
		
		 
		
		// Starting ammo is the stored "balledebut" value plus 3, and bullet speed the stored
		// "vitesseballe" value plus 5. With no upgrades that is 3 bullets at 5 pixels per tick.
		int balledebut = prefs.getInt("balledebut", 0); 
		nombre_balle = balledebut + 3;
		int vitesseballe2 = prefs.getInt("vitesseballe", 0); 
		vitesseballe = vitesseballe2 + 5;
    	String balles = ""+nombre_balle;
		// The ammo count sits three icon widths right of the ammo icon. Each change detaches this
		// Text and builds a new one rather than editing it.
		nombre_munition = new Text(CAMERA_LARGEUR -CAMERA_LARGEUR/10 + 3*munition1.getWidth(), CAMERA_HAUTEUR/35, font2, balles, vbom);
	    scene.attachChild(nombre_munition);
	    
		
		
		// The player starts centred horizontally, one fourteenth of the screen height above the
		// bottom, scaled by 2 and showing frame 0.
		perso = new perso(CAMERA_LARGEUR/2, CAMERA_HAUTEUR-CAMERA_HAUTEUR/14, personnage.getWidth(), personnage.getHeight(), personnage, vbom); 
		perso.setScale(2);
		perso.setCurrentTileIndex(0);
		scene.attachChild(perso);
		
		
		// The hitbox strip starts at the player's position and is scaled by 2 like the player. It
		// is moved back to the player on every stick update before the tree tests.
		centre = new Rectangle(perso.getX(), perso.getY(), perso.getWidth(), 5, vbom);
		centre.setAlpha(0);
		centre.setScale(2);
		scene.attachChild(centre);
		
		//ENNEMI 1
		mob1 = new perso(10, CAMERA_HAUTEUR/2, ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom); 
		// mob1 starts at the left edge, mob2 at the right, both at mid-height and scaled by 3.
		// Their hitbox strips are attached before them and never scaled.
		mob1.setScale(3);
		mob1.setCurrentTileIndex(0);
		centremob1 = new Rectangle(mob1.getX(), mob1.getY(), mob1.getWidth(), 5, vbom);
		centremob1.setAlpha(0);
		scene.attachChild(centremob1);
		scene.attachChild(mob1);
		
		
		//ENNEMI 2
		mob2 = new perso(CAMERA_LARGEUR-10, CAMERA_HAUTEUR/2, ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom); 
		mob2.setScale(3);
		mob2.setCurrentTileIndex(0);
		centremob2 = new Rectangle(mob2.getX(), mob2.getY(), mob2.getWidth(), 5, vbom);
		centremob2.setAlpha(0);
		scene.attachChild(centremob2);
		scene.attachChild(mob2);
		

		// After a one-shot 0.42 s delay, starts the enemy wander loop, the coin counter and the
		// level clock. The stick and fire button are active from the start, so for that first
		// moment the clock is not yet shown.
		scene.registerUpdateHandler(new TimerHandler(0.42f, false, new ITimerCallback() {
		      public void onTimePassed(final TimerHandler pTimerHandler) {	
					// Runs every 0.008 s and moves each enemy one pixel per tick. With compteur
					// reaching 100, a new direction is drawn about every 0.8 s, provided the
					// device keeps that tick rate.
					scene.registerUpdateHandler(new TimerHandler(0.008f, true, new ITimerCallback() {
					      public void onTimePassed(final TimerHandler pTimerHandler) {	
				
					    	  compteur++;
								// Redraws a direction in 1 to 4 until it leaves more than 100
								// pixels of room on that side. Example: with mob1 at x = 50,
								// direction 2 (left) is refused because 50 is not above 100, and
								// the loop draws again.
								if (compteur == 100 )
								{							
									boolean ok = false;
				    	    		while(!ok)
				    	    		{
										direction1 = (int)(Math.random() * 4 + 1);
					    	    		if ( direction1 == 1 && mob1.getX() < CAMERA_LARGEUR-100)
										{
											ok = true;
										}
				    	    			if ( direction1 == 2 && mob1.getX() > 100)
										{
											ok = true;
										}
				    	    			if ( direction1 == 3 && mob1.getY() > 100)
										{
											ok = true;
										}
				    	    			if ( direction1 == 4 && mob1.getY() < CAMERA_HAUTEUR-100)
										{
											ok = true;
										}
				    	    		}
										compteur = 0;
								}

    			       		// The strip is synced to the enemy before the test, so the test sees
    			       		// the position reached on the previous tick.
    			       		centremob1.setPosition(mob1.getX(), mob1.getY());
							//DROITE
							if (direction1 == 1)
				 			{
								// Starts a new three-frame walk cycle (100 ms per frame) only when
								// none is running, so the animation is not restarted every 8 ms
								// tick.
								if ( !mob1.isAnimationRunning() )
									mob1.animate(new long[]{100,100,100}, 6, 8, false);
				    				
				 				// If the strip touches no tree the enemy steps one pixel onward.
				 				// Otherwise it steps one pixel back, and compteur set to 99 makes
				 				// the next tick draw a new direction.
				 				if ( !centremob1.collidesWith(arbre1) &&
				 						!centremob1.collidesWith(arbre2) &&
				 						!centremob1.collidesWith(arbre3) &&
				 						!centremob1.collidesWith(arbre4) &&
				 						!centremob1.collidesWith(arbre5) &&
				 						!centremob1.collidesWith(arbre6) &&
				 						!centremob1.collidesWith(arbre7) &&
				 						!centremob1.collidesWith(arbre8) &&
				 						!centremob1.collidesWith(arbre9) &&
				 						!centremob1.collidesWith(arbre10) &&
				 						!centremob1.collidesWith(arbre11) &&
				 						!centremob1.collidesWith(arbre12) &&
				 						!centremob1.collidesWith(arbre13) &&
				 						!centremob1.collidesWith(arbre14) &&
				 						!centremob1.collidesWith(arbre15) &&
				 						!centremob1.collidesWith(arbre16) &&
				 						!centremob1.collidesWith(arbre17) &&
				 						!centremob1.collidesWith(arbre18) &&
				 						!centremob1.collidesWith(arbre19) &&
				 						!centremob1.collidesWith(arbre20) &&
				 						!centremob1.collidesWith(arbre21) &&
				 						!centremob1.collidesWith(arbre22) &&
				 						!centremob1.collidesWith(arbre23) &&
				 						!centremob1.collidesWith(arbre24) &&
				 						!centremob1.collidesWith(arbre25) &&
				 						!centremob1.collidesWith(arbre26) &&
				 						!centremob1.collidesWith(arbre27) &&
				 						!centremob1.collidesWith(arbre28) &&
				 						!centremob1.collidesWith(arbre29)
				 						)
				 				{
				    				mob1.setPosition(mob1.getX() + 1, mob1.getY());
				 				}
				 				else
				 				{
				 					mob1.setPosition(mob1.getX() - 1, mob1.getY());
								compteur=99;
				 				}
				 			}
				    		
							//GAUCHE
							if (direction1 == 2)
				 			{
								if ( !mob1.isAnimationRunning() )
									mob1.animate(new long[]{100,100,100}, 3, 5, false);
				    				
				 				if ( !centremob1.collidesWith(arbre1) &&
				 						!centremob1.collidesWith(arbre2) &&
				 						!centremob1.collidesWith(arbre3) &&
				 						!centremob1.collidesWith(arbre4) &&
				 						!centremob1.collidesWith(arbre5) &&
				 						!centremob1.collidesWith(arbre6) &&
				 						!centremob1.collidesWith(arbre7) &&
				 						!centremob1.collidesWith(arbre8) &&
				 						!centremob1.collidesWith(arbre9) &&
				 						!centremob1.collidesWith(arbre10) &&
				 						!centremob1.collidesWith(arbre11) &&
				 						!centremob1.collidesWith(arbre12) &&
				 						!centremob1.collidesWith(arbre13) &&
				 						!centremob1.collidesWith(arbre14) &&
				 						!centremob1.collidesWith(arbre15) &&
				 						!centremob1.collidesWith(arbre16) &&
				 						!centremob1.collidesWith(arbre17) &&
				 						!centremob1.collidesWith(arbre18) &&
				 						!centremob1.collidesWith(arbre19) &&
				 						!centremob1.collidesWith(arbre20) &&
				 						!centremob1.collidesWith(arbre21) &&
				 						!centremob1.collidesWith(arbre22) &&
				 						!centremob1.collidesWith(arbre23) &&
				 						!centremob1.collidesWith(arbre24) &&
				 						!centremob1.collidesWith(arbre25) &&
				 						!centremob1.collidesWith(arbre26) &&
				 						!centremob1.collidesWith(arbre27) &&
				 						!centremob1.collidesWith(arbre28) &&
				 						!centremob1.collidesWith(arbre29)
				 						)
				 				{
				 					mob1.setPosition(mob1.getX() - 1, mob1.getY());
				 				}
				 				else
				 				{
				 					mob1.setPosition(mob1.getX() + 1, mob1.getY());
								compteur=99;
				 				}
				 			}
				    		
							//HAUT
							if (direction1 == 3)
				 			{
								if ( !mob1.isAnimationRunning() )
									mob1.animate(new long[]{100,100,100}, 9, 11, false);
				    				
				 				if ( !centremob1.collidesWith(arbre1) &&
				 						!centremob1.collidesWith(arbre2) &&
				 						!centremob1.collidesWith(arbre3) &&
				 						!centremob1.collidesWith(arbre4) &&
				 						!centremob1.collidesWith(arbre5) &&
				 						!centremob1.collidesWith(arbre6) &&
				 						!centremob1.collidesWith(arbre7) &&
				 						!centremob1.collidesWith(arbre8) &&
				 						!centremob1.collidesWith(arbre9) &&
				 						!centremob1.collidesWith(arbre10) &&
				 						!centremob1.collidesWith(arbre11) &&
				 						!centremob1.collidesWith(arbre12) &&
				 						!centremob1.collidesWith(arbre13) &&
				 						!centremob1.collidesWith(arbre14) &&
				 						!centremob1.collidesWith(arbre15) &&
				 						!centremob1.collidesWith(arbre16) &&
				 						!centremob1.collidesWith(arbre17) &&
				 						!centremob1.collidesWith(arbre18) &&
				 						!centremob1.collidesWith(arbre19) &&
				 						!centremob1.collidesWith(arbre20) &&
				 						!centremob1.collidesWith(arbre21) &&
				 						!centremob1.collidesWith(arbre22) &&
				 						!centremob1.collidesWith(arbre23) &&
				 						!centremob1.collidesWith(arbre24) &&
				 						!centremob1.collidesWith(arbre25) &&
				 						!centremob1.collidesWith(arbre26) &&
				 						!centremob1.collidesWith(arbre27) &&
				 						!centremob1.collidesWith(arbre28) &&
				 						!centremob1.collidesWith(arbre29)
				 						)
				 				{
				 					mob1.setPosition(mob1.getX(), mob1.getY() - 1);
				 				}
				 				else
				 				{
				 					mob1.setPosition(mob1.getX(), mob1.getY() + 1);
								compteur=99;
				 				}
				 			}
				    		
				    		
							//BAS
							if (direction1 == 4)
				 			{
								if ( !mob1.isAnimationRunning() )
									mob1.animate(new long[]{100,100,100}, 0, 2, false);
				    				
				 				if ( !centremob1.collidesWith(arbre1) &&
				 						!centremob1.collidesWith(arbre2) &&
				 						!centremob1.collidesWith(arbre3) &&
				 						!centremob1.collidesWith(arbre4) &&
				 						!centremob1.collidesWith(arbre5) &&
				 						!centremob1.collidesWith(arbre6) &&
				 						!centremob1.collidesWith(arbre7) &&
				 						!centremob1.collidesWith(arbre8) &&
				 						!centremob1.collidesWith(arbre9) &&
				 						!centremob1.collidesWith(arbre10) &&
				 						!centremob1.collidesWith(arbre11) &&
				 						!centremob1.collidesWith(arbre12) &&
				 						!centremob1.collidesWith(arbre13) &&
				 						!centremob1.collidesWith(arbre14) &&
				 						!centremob1.collidesWith(arbre15) &&
				 						!centremob1.collidesWith(arbre16) &&
				 						!centremob1.collidesWith(arbre17) &&
				 						!centremob1.collidesWith(arbre18) &&
				 						!centremob1.collidesWith(arbre19) &&
				 						!centremob1.collidesWith(arbre20) &&
				 						!centremob1.collidesWith(arbre21) &&
				 						!centremob1.collidesWith(arbre22) &&
				 						!centremob1.collidesWith(arbre23) &&
				 						!centremob1.collidesWith(arbre24) &&
				 						!centremob1.collidesWith(arbre25) &&
				 						!centremob1.collidesWith(arbre26) &&
				 						!centremob1.collidesWith(arbre27) &&
				 						!centremob1.collidesWith(arbre28) &&
				 						!centremob1.collidesWith(arbre29)
				 						)
				 				{
				 					mob1.setPosition(mob1.getX(), mob1.getY() + 1);
				 				}
				 				else
				 				{
				 					mob1.setPosition(mob1.getX(), mob1.getY() - 1);
								compteur=99;
				 				}
				 			}
				    		
							
							//ENNEMI2
					    	compteur2++;
								// Repeats mob1's logic for mob2 with its own counter, direction
								// and hitbox strip, so the two enemies wander independently.
								if (compteur2 == 100 )
								{							
									boolean ok = false;
				    	    		while(!ok)
				    	    		{
										direction2 = (int)(Math.random() * 4 + 1);
					    	    		if ( direction2 == 1 && mob2.getX() < CAMERA_LARGEUR-100)
										{
											ok = true;
										}
				    	    			if ( direction2 == 2 && mob2.getX() > 100)
										{
											ok = true;
										}
				    	    			if ( direction2 == 3 && mob2.getY() > 100)
										{
											ok = true;
										}
				    	    			if ( direction2 == 4 && mob2.getY() < CAMERA_HAUTEUR-100)
										{
											ok = true;
										}
				    	    		}
										compteur2 = 0;
								}

    			       		centremob2.setPosition(mob2.getX(), mob2.getY());
							//DROITE
							if (direction2 == 1)
				 			{
								if ( !mob2.isAnimationRunning() )
									mob2.animate(new long[]{100,100,100}, 6, 8, false);
				    				
				 				if ( !centremob2.collidesWith(arbre1) &&
				 						!centremob2.collidesWith(arbre2) &&
				 						!centremob2.collidesWith(arbre3) &&
				 						!centremob2.collidesWith(arbre4) &&
				 						!centremob2.collidesWith(arbre5) &&
				 						!centremob2.collidesWith(arbre6) &&
				 						!centremob2.collidesWith(arbre7) &&
				 						!centremob2.collidesWith(arbre8) &&
				 						!centremob2.collidesWith(arbre9) &&
				 						!centremob2.collidesWith(arbre10) &&
				 						!centremob2.collidesWith(arbre11) &&
				 						!centremob2.collidesWith(arbre12) &&
				 						!centremob2.collidesWith(arbre13) &&
				 						!centremob2.collidesWith(arbre14) &&
				 						!centremob2.collidesWith(arbre15) &&
				 						!centremob2.collidesWith(arbre16) &&
				 						!centremob2.collidesWith(arbre17) &&
				 						!centremob2.collidesWith(arbre18) &&
				 						!centremob2.collidesWith(arbre19) &&
				 						!centremob2.collidesWith(arbre20) &&
				 						!centremob2.collidesWith(arbre21) &&
				 						!centremob2.collidesWith(arbre22) &&
				 						!centremob2.collidesWith(arbre23) &&
				 						!centremob2.collidesWith(arbre24) &&
				 						!centremob2.collidesWith(arbre25) &&
				 						!centremob2.collidesWith(arbre26) &&
				 						!centremob2.collidesWith(arbre27) &&
				 						!centremob2.collidesWith(arbre28) &&
				 						!centremob2.collidesWith(arbre29)
				 						)
				 				{
				    				mob2.setPosition(mob2.getX() + 1, mob2.getY());
				 				}
				 				else
				 				{
				 					mob2.setPosition(mob2.getX() - 1, mob2.getY());
								compteur2=99;
				 				}
				 			}
				    		
							//GAUCHE
							if (direction2 == 2)
				 			{
								if ( !mob2.isAnimationRunning() )
									mob2.animate(new long[]{100,100,100}, 3, 5, false);
				    				
				 				if ( !centremob2.collidesWith(arbre1) &&
				 						!centremob2.collidesWith(arbre2) &&
				 						!centremob2.collidesWith(arbre3) &&
				 						!centremob2.collidesWith(arbre4) &&
				 						!centremob2.collidesWith(arbre5) &&
				 						!centremob2.collidesWith(arbre6) &&
				 						!centremob2.collidesWith(arbre7) &&
				 						!centremob2.collidesWith(arbre8) &&
				 						!centremob2.collidesWith(arbre9) &&
				 						!centremob2.collidesWith(arbre10) &&
				 						!centremob2.collidesWith(arbre11) &&
				 						!centremob2.collidesWith(arbre12) &&
				 						!centremob2.collidesWith(arbre13) &&
				 						!centremob2.collidesWith(arbre14) &&
				 						!centremob2.collidesWith(arbre15) &&
				 						!centremob2.collidesWith(arbre16) &&
				 						!centremob2.collidesWith(arbre17) &&
				 						!centremob2.collidesWith(arbre18) &&
				 						!centremob2.collidesWith(arbre19) &&
				 						!centremob2.collidesWith(arbre20) &&
				 						!centremob2.collidesWith(arbre21) &&
				 						!centremob2.collidesWith(arbre22) &&
				 						!centremob2.collidesWith(arbre23) &&
				 						!centremob2.collidesWith(arbre24) &&
				 						!centremob2.collidesWith(arbre25) &&
				 						!centremob2.collidesWith(arbre26) &&
				 						!centremob2.collidesWith(arbre27) &&
				 						!centremob2.collidesWith(arbre28) &&
				 						!centremob2.collidesWith(arbre29)
				 						)
				 				{
				 					mob2.setPosition(mob2.getX() - 1, mob2.getY());
				 				}
				 				else
				 				{
				 					mob2.setPosition(mob2.getX() + 1, mob2.getY());
								compteur2=99;
				 				}
				 			}
				    		
							//HAUT
							if (direction2 == 3)
				 			{
								if ( !mob2.isAnimationRunning() )
									mob2.animate(new long[]{100,100,100}, 9, 11, false);
				    				
				 				if ( !centremob2.collidesWith(arbre1) &&
				 						!centremob2.collidesWith(arbre2) &&
				 						!centremob2.collidesWith(arbre3) &&
				 						!centremob2.collidesWith(arbre4) &&
				 						!centremob2.collidesWith(arbre5) &&
				 						!centremob2.collidesWith(arbre6) &&
				 						!centremob2.collidesWith(arbre7) &&
				 						!centremob2.collidesWith(arbre8) &&
				 						!centremob2.collidesWith(arbre9) &&
				 						!centremob2.collidesWith(arbre10) &&
				 						!centremob2.collidesWith(arbre11) &&
				 						!centremob2.collidesWith(arbre12) &&
				 						!centremob2.collidesWith(arbre13) &&
				 						!centremob2.collidesWith(arbre14) &&
				 						!centremob2.collidesWith(arbre15) &&
				 						!centremob2.collidesWith(arbre16) &&
				 						!centremob2.collidesWith(arbre17) &&
				 						!centremob2.collidesWith(arbre18) &&
				 						!centremob2.collidesWith(arbre19) &&
				 						!centremob2.collidesWith(arbre20) &&
				 						!centremob2.collidesWith(arbre21) &&
				 						!centremob2.collidesWith(arbre22) &&
				 						!centremob2.collidesWith(arbre23) &&
				 						!centremob2.collidesWith(arbre24) &&
				 						!centremob2.collidesWith(arbre25) &&
				 						!centremob2.collidesWith(arbre26) &&
				 						!centremob2.collidesWith(arbre27) &&
				 						!centremob2.collidesWith(arbre28) &&
				 						!centremob2.collidesWith(arbre29)
				 						)
				 				{
				 					mob2.setPosition(mob2.getX(), mob2.getY() - 1);
				 				}
				 				else
				 				{
				 					mob2.setPosition(mob2.getX(), mob2.getY() + 1);
								compteur2=99;
				 				}
				 			}
				    		
				    		
							//BAS
							if (direction2 == 4)
				 			{
								if ( !mob2.isAnimationRunning() )
									mob2.animate(new long[]{100,100,100}, 0, 2, false);
				    				
				 				if ( !centremob2.collidesWith(arbre1) &&
				 						!centremob2.collidesWith(arbre2) &&
				 						!centremob2.collidesWith(arbre3) &&
				 						!centremob2.collidesWith(arbre4) &&
				 						!centremob2.collidesWith(arbre5) &&
				 						!centremob2.collidesWith(arbre6) &&
				 						!centremob2.collidesWith(arbre7) &&
				 						!centremob2.collidesWith(arbre8) &&
				 						!centremob2.collidesWith(arbre9) &&
				 						!centremob2.collidesWith(arbre10) &&
				 						!centremob2.collidesWith(arbre11) &&
				 						!centremob2.collidesWith(arbre12) &&
				 						!centremob2.collidesWith(arbre13) &&
				 						!centremob2.collidesWith(arbre14) &&
				 						!centremob2.collidesWith(arbre15) &&
				 						!centremob2.collidesWith(arbre16) &&
				 						!centremob2.collidesWith(arbre17) &&
				 						!centremob2.collidesWith(arbre18) &&
				 						!centremob2.collidesWith(arbre19) &&
				 						!centremob2.collidesWith(arbre20) &&
				 						!centremob2.collidesWith(arbre21) &&
				 						!centremob2.collidesWith(arbre22) &&
				 						!centremob2.collidesWith(arbre23) &&
				 						!centremob2.collidesWith(arbre24) &&
				 						!centremob2.collidesWith(arbre25) &&
				 						!centremob2.collidesWith(arbre26) &&
				 						!centremob2.collidesWith(arbre27) &&
				 						!centremob2.collidesWith(arbre28) &&
				 						!centremob2.collidesWith(arbre29)
				 						)
				 				{
				 					mob2.setPosition(mob2.getX(), mob2.getY() + 1);
				 				}
				 				else
				 				{
				 					mob2.setPosition(mob2.getX(), mob2.getY() - 1);
								compteur2=99;
				 				}
				 			}
				    		
					      }
					    }));	

    		
					// Shows "coins collected of coins required" using the pieces_requise format
					// string, starting at 0. Each coin pickup detaches this Text and creates a new
					// one with the updated count.
					String pieces_requise = getResources().getString(R.string.pieces_requise, 0, piecestotal);
					chrono2 = new Text(CAMERA_LARGEUR/2 - 30, 0, font, pieces_requise, vbom);
					scene.attachChild(chrono2);
					
					
					// The coin icon is placed one and a half text widths right of the counter's
					// left edge, so it sits past the end of the text.
					piecea = new Sprite(chrono2.getX()+1.5f*chrono2.getWidth(), 1.5f*piece1.getHeight(), piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
					piecea.setScale(3);
					scene.attachChild(piecea);
	

				
					// Initial clock label. The one-second handler below replaces it on each tick.
					chrono = new Text(CAMERA_LARGEUR/3, 0, font, "2 : 00", vbom);
				    scene.attachChild(chrono);
				    
				    
				    // Temps
					scene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() 
					{
					      public void onTimePassed(final TimerHandler pTimerHandler) 
					      {	
					    	  
					    	    // The old label is detached first because a new Text is built
					    	    // every second instead of changing the text of this one.
					    	    scene.detachChild(chrono);
					    	    
					    	    String temps2 = "";
					    	    
								// Builds minutes and seconds without zero padding. Examples: 135
								// gives "2 : 15", 120 gives "2 : 00", 65 gives "1 : 5" and 30
								// gives "0 : 30". The label is built from temps before it is
								// decremented below.
								if ( temps > 120)
								{
									temps2 = "2 : " + (temps - 120);
								}
								if (temps == 120)
								{
									temps2 = "2 : 00";
								}
								if (temps >= 60 && temps < 120)
								{
									temps2 = "1 : " + (temps - 60);
								}
								if (temps < 60 && temps > 0)
								{
									temps2 = "0 : " + temps;
								}
								
								// Once the clock reaches zero the handler unregisters itself,
								// hides the player and decides the outcome. The label still reads
								// "0 : 0", and temps is decremented once more to -1.
								if (temps < 1)
								{
									temps2 = "0 : 0";
									scene.unregisterUpdateHandler(pTimerHandler);
									// A win needs at least piecestotal coins and at least one
									// life. Otherwise the lose message shows instead, even with
									// lives left.
									if (pieces >= piecestotal && vie > 0)
									{
										scene.detachChild(perso);
										Text gagne = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, gagnetexte, vbom);
										scene.attachChild(gagne);
										scene.registerUpdateHandler(	new TimerHandler(3, false, new ITimerCallback() {							
											public void onTimePassed(
												final TimerHandler pTimerHandler) {
											      	 
												    		  // After 3 s, opens the results screen with the level
												    		  // number and all the counters, then finishes this
												    		  // activity so back does not return to the ended
												    		  // level.
												    		  Intent intent = new Intent(NiveauE.this, Gagne.class); 
												    		  intent.putExtra("niveau", 4);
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
												      	
											      }}));
									}
									else
									{
										// A timeout without enough coins ends like a death: the
										// lose message shows for 3 s, then Choix opens and this
										// activity finishes.
										scene.detachChild(perso);
										Text perdu = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, perdutexte, vbom);
										scene.attachChild(perdu);
										scene.registerUpdateHandler(			new TimerHandler(3, false, new ITimerCallback() {							
											public void onTimePassed(
												final TimerHandler pTimerHandler) {
											 		Intent intent = new Intent(NiveauE.this, Choix.class); 
											 		startActivity(intent);
											 		finish();
											      }}));
									}
						    	 
								}

								// The decrement happens after the label is built, so each label
								// shows the value from before that tick.
								temps--;
							  	chrono = new Text(CAMERA_LARGEUR/3, 0, font, temps2, vbom);
							    scene.attachChild(chrono);

					      }
					    }));
					
		      }
		    }));	

		
		
		// Places the stick near the bottom-right corner, offset by 2.5 base widths from the right
		// and 1.5 base heights from the bottom. The listener is called about every 0.01 s with the
		// knob deflection on each axis.
		analogOnScreenControl = new AnalogOnScreenControl(CAMERA_LARGEUR - this.mOnScreenControlBaseTextureRegion.getWidth() * 2.5f, CAMERA_HAUTEUR - this.mOnScreenControlBaseTextureRegion.getHeight() * 1.5f, this.camera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.01f, 0,
				this.vbom, new AnalogOnScreenControl.IAnalogOnScreenControlListener()
		{
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY)
			{
				
				// Maps the stick angle to four sectors. atan2(x, y) divided by π/2, plus 2,
				// rounded, modulo 4: up (0, -1) gives π → 4 → 0; left (-1, 0) gives -π/2 → 1; down
				// (0, 1) gives 0 → 2; right (1, 0) gives π/2 → 3.
				double dirDouble = Math.atan2(pValueX, pValueY) / (Math.PI/2)  + 2;
				direction = (int) Math.round(dirDouble) % 4;
				
				// Moves only while strictly inside the play area: x between 1 and W - W/28, and y
				// between 1 and H - H/17, using integer division. With W = 1280 the right limit is
				// 1280 - 45 = 1235.
				if( perso.getX() < CAMERA_LARGEUR - CAMERA_LARGEUR/28 && perso.getY() < CAMERA_HAUTEUR - CAMERA_HAUTEUR/17 && perso.getX()> 1 && perso.getY()> 1)
					perso.setPosition(perso.getX() + vitesseperso*pValueX, perso.getY() + vitesseperso*pValueY);

				// At or past a limit, the player is nudged back one pixel per update instead of
				// moved, so pushing outward leaves it resting just inside the edge.
				if( perso.getX() >= CAMERA_LARGEUR - CAMERA_LARGEUR/28)
				{
					perso.setPosition(perso.getX() - 1, perso.getY());
				}
				if( perso.getY() >= CAMERA_HAUTEUR - CAMERA_HAUTEUR/17)
				{
					perso.setPosition(perso.getX(), perso.getY() - 1);
				}
				if( perso.getX() <= 1)
				{
					perso.setPosition(perso.getX() + 1, perso.getY());
				}
				if( perso.getY() <= 1)
				{
					perso.setPosition(perso.getX(), perso.getY() + 1);
				}

				
				
				// With the strip at the new position, any tree overlap triggers the undo below.
				centre.setPosition(perso.getX(), perso.getY());
				if( centre.collidesWith(arbre1) ||
						centre.collidesWith(arbre2)||
						centre.collidesWith(arbre3)||
						centre.collidesWith(arbre4)||
						centre.collidesWith(arbre5)||
						centre.collidesWith(arbre6)||
						centre.collidesWith(arbre7)||
						centre.collidesWith(arbre8)||
						centre.collidesWith(arbre9)||
						centre.collidesWith(arbre10)||
						centre.collidesWith(arbre11)||
						centre.collidesWith(arbre12)||
						centre.collidesWith(arbre13)||
						centre.collidesWith(arbre14)||
						centre.collidesWith(arbre15)||
						centre.collidesWith(arbre16)||
						centre.collidesWith(arbre17)||
						centre.collidesWith(arbre18)||
						centre.collidesWith(arbre19)||
						centre.collidesWith(arbre20)||
						centre.collidesWith(arbre21)||
						centre.collidesWith(arbre22)||
						centre.collidesWith(arbre23)||
						centre.collidesWith(arbre24)||
						centre.collidesWith(arbre25)||
						centre.collidesWith(arbre26)||
						centre.collidesWith(arbre27)||
						centre.collidesWith(arbre28)||
						centre.collidesWith(arbre29)
						)
				{
					// First undoes the vertical step. If the strip still hits a tree, it subtracts
					// the horizontal step and re-adds the vertical one. For a move of (dx, dy) the
					// final result is old position plus (0, dy): horizontal movement is cancelled
					// and vertical movement kept.
					perso.setPosition(perso.getX(), perso.getY() - vitesseperso*pValueY);
					centre.setPosition(perso.getX(), perso.getY());
					
					if( centre.collidesWith(arbre1) ||
							centre.collidesWith(arbre2)||
							centre.collidesWith(arbre3)||
							centre.collidesWith(arbre4)||
							centre.collidesWith(arbre5)||
							centre.collidesWith(arbre6)||
							centre.collidesWith(arbre7)||
							centre.collidesWith(arbre8)||
							centre.collidesWith(arbre9)||
							centre.collidesWith(arbre10)||
							centre.collidesWith(arbre11)||
							centre.collidesWith(arbre12)||
							centre.collidesWith(arbre13)||
							centre.collidesWith(arbre14)||
							centre.collidesWith(arbre15)||
							centre.collidesWith(arbre16)||
							centre.collidesWith(arbre17)||
							centre.collidesWith(arbre18)||
							centre.collidesWith(arbre19)||
							centre.collidesWith(arbre20)||
							centre.collidesWith(arbre21)||
							centre.collidesWith(arbre22)||
							centre.collidesWith(arbre23)||
							centre.collidesWith(arbre24)||
							centre.collidesWith(arbre25)||
							centre.collidesWith(arbre26)||
							centre.collidesWith(arbre27)||
							centre.collidesWith(arbre28)||
							centre.collidesWith(arbre29))
					perso.setPosition(perso.getX() - vitesseperso*pValueX, perso.getY() + vitesseperso*pValueY);
				}	

				
				// A coin counts only while its flag is true. Clearing the flag and hiding the
				// sprite means the player can stand on the spot without scoring again.
				if( perso.collidesWith(piece1) && piece1actif==true)
				{
					total_pieceramasse++;
					piece1.setAlpha(0);
					pieces++;
					piece1actif = false;
					scene.detachChild(chrono2);
					String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);
					chrono2 = new Text(CAMERA_LARGEUR/2 - 30, 0, font, pieces_requise, vbom);
					scene.attachChild(chrono2);
				}

				if( perso.collidesWith(piece2) && piece2actif==true)
				{
					total_pieceramasse++;
					piece2actif = false;
					piece2.setAlpha(0);
					pieces++;
					scene.detachChild(chrono2);
					String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);
					chrono2 = new Text(CAMERA_LARGEUR/2 - 30, 0, font, pieces_requise, vbom);
					scene.attachChild(chrono2);
				}

				if( perso.collidesWith(piece3) && piece3actif==true)
				{
					total_pieceramasse++;
					piece3actif = false;
					piece3.setAlpha(0);
					pieces++;
					scene.detachChild(chrono2);
					String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);
					chrono2 = new Text(CAMERA_LARGEUR/2 - 30, 0, font, pieces_requise, vbom);
					scene.attachChild(chrono2);
				}



				// Opening the box hides it, deactivates it and draws one of five rewards at a
				// random tree-free spot. A 10.42 s timer then brings the box back at a new spot.
				if( perso.collidesWith(boite1) && boite1actif==true)
				{
					total_boiteramasse++;
					boite1actif = false;
					boite1.setAlpha(0);
					
				    int min = 1;
				    // Math.random() * 5 + 1 lies in [1, 6), and the int cast yields 1 to 5 with
				    // equal odds: 1 coin, 2 ammo, 3 shield, 4 heart, 5 hourglass.
				    int alea = (int)(Math.random()*5+min);
				    
				    int x2 = (int)(Math.random()*CAMERA_LARGEUR-20+min);
				    int y2 = (int)(Math.random()*CAMERA_HAUTEUR-20+min);
				    
					if (alea == 1)
					{
						// The box coin reuses piece3, so a second coin from the box while the
						// first is still lying there just moves it. Only one box coin can be on
						// the ground at a time.
						piece3.setPosition(x2, y2);
						while ( piece3.collidesWith(arbre1) ||
								piece3.collidesWith(arbre2) ||
								piece3.collidesWith(arbre3) ||
								piece3.collidesWith(arbre4) ||
								piece3.collidesWith(arbre5) ||
								piece3.collidesWith(arbre6) ||
								piece3.collidesWith(arbre7) ||
								piece3.collidesWith(arbre8) ||
								piece3.collidesWith(arbre9) ||
								piece3.collidesWith(arbre10) ||
								piece3.collidesWith(arbre11) ||
								piece3.collidesWith(arbre12) ||
								piece3.collidesWith(arbre13) ||
								piece3.collidesWith(arbre14) ||
								piece3.collidesWith(arbre15) ||
								piece3.collidesWith(arbre16) ||
								piece3.collidesWith(arbre17) ||
								piece3.collidesWith(arbre18) ||
								piece3.collidesWith(arbre19) ||
								piece3.collidesWith(arbre20) ||
								piece3.collidesWith(arbre21) ||
								piece3.collidesWith(arbre22) ||
								piece3.collidesWith(arbre23) ||
								piece3.collidesWith(arbre24) ||
								piece3.collidesWith(arbre25) ||
								piece3.collidesWith(arbre26) ||
								piece3.collidesWith(arbre27) ||
								piece3.collidesWith(arbre28) ||
								piece3.collidesWith(arbre29))
							    	{
							    		x2 = (int)(Math.random()*CAMERA_LARGEUR-20+min);
							    		y2 = (int)(Math.random()*CAMERA_HAUTEUR-20+min);
							    		piece3.setPosition(x2,y2);
							    	}
						piece3.setAlpha(1);
						piece3actif = true;
					}
					
					if (alea == 2)
					{
						// Like every reward branch, sets the active flag, places the item and
						// retries random spots until it touches no tree, with no retry limit.
						bonusmunitionactif = true;
						bonusmunition1.setPosition(x2, y2);
						while ( bonusmunition1.collidesWith(arbre1) ||
								bonusmunition1.collidesWith(arbre2) ||
								bonusmunition1.collidesWith(arbre3) ||
								bonusmunition1.collidesWith(arbre4) ||
								bonusmunition1.collidesWith(arbre5) ||
								bonusmunition1.collidesWith(arbre6) ||
								bonusmunition1.collidesWith(arbre7) ||
								bonusmunition1.collidesWith(arbre8) ||
								bonusmunition1.collidesWith(arbre9) ||
								bonusmunition1.collidesWith(arbre10) ||
								bonusmunition1.collidesWith(arbre11) ||
								bonusmunition1.collidesWith(arbre12) ||
								bonusmunition1.collidesWith(arbre13) ||
								bonusmunition1.collidesWith(arbre14) ||
								bonusmunition1.collidesWith(arbre15) ||
								bonusmunition1.collidesWith(arbre16) ||
								bonusmunition1.collidesWith(arbre17) ||
								bonusmunition1.collidesWith(arbre18) ||
								bonusmunition1.collidesWith(arbre19) ||
								bonusmunition1.collidesWith(arbre20) ||
								bonusmunition1.collidesWith(arbre21) ||
								bonusmunition1.collidesWith(arbre22) ||
								bonusmunition1.collidesWith(arbre23) ||
								bonusmunition1.collidesWith(arbre24) ||
								bonusmunition1.collidesWith(arbre25) ||
								bonusmunition1.collidesWith(arbre26) ||
								bonusmunition1.collidesWith(arbre27) ||
								bonusmunition1.collidesWith(arbre28) ||
								bonusmunition1.collidesWith(arbre29))
							    	{
							    		x2 = (int)(Math.random()*CAMERA_LARGEUR-20+min);
							    		y2 = (int)(Math.random()*CAMERA_HAUTEUR-20+min);
							    		bonusmunition1.setPosition(x2,y2);
							    	}
						bonusmunition1.setAlpha(1);
					}
					
					if (alea == 3)
					{
						bonusbouclieractif = true;
						bonusbouclier1.setPosition(x2, y2);
						while ( bonusbouclier1.collidesWith(arbre1) ||
								bonusbouclier1.collidesWith(arbre2) ||
								bonusbouclier1.collidesWith(arbre3) ||
								bonusbouclier1.collidesWith(arbre4) ||
								bonusbouclier1.collidesWith(arbre5) ||
								bonusbouclier1.collidesWith(arbre6) ||
								bonusbouclier1.collidesWith(arbre7) ||
								bonusbouclier1.collidesWith(arbre8) ||
								bonusbouclier1.collidesWith(arbre9) ||
								bonusbouclier1.collidesWith(arbre10) ||
								bonusbouclier1.collidesWith(arbre11) ||
								bonusbouclier1.collidesWith(arbre12) ||
								bonusbouclier1.collidesWith(arbre13) ||
								bonusbouclier1.collidesWith(arbre14) ||
								bonusbouclier1.collidesWith(arbre15) ||
								bonusbouclier1.collidesWith(arbre16) ||
								bonusbouclier1.collidesWith(arbre17) ||
								bonusbouclier1.collidesWith(arbre18) ||
								bonusbouclier1.collidesWith(arbre19) ||
								bonusbouclier1.collidesWith(arbre20) ||
								bonusbouclier1.collidesWith(arbre21) ||
								bonusbouclier1.collidesWith(arbre22) ||
								bonusbouclier1.collidesWith(arbre23) ||
								bonusbouclier1.collidesWith(arbre24) ||
								bonusbouclier1.collidesWith(arbre25) ||
								bonusbouclier1.collidesWith(arbre26) ||
								bonusbouclier1.collidesWith(arbre27) ||
								bonusbouclier1.collidesWith(arbre28) ||
								bonusbouclier1.collidesWith(arbre29))
							    	{
							    		x2 = (int)(Math.random()*CAMERA_LARGEUR-20+min);
							    		y2 = (int)(Math.random()*CAMERA_HAUTEUR-20+min);
							    		bonusbouclier1.setPosition(x2,y2);
							    	}
						bonusbouclier1.setAlpha(1);
					}

					if (alea == 4)
					{
						// Unlike the other branches, the heart is shown before its tree-free
						// position is found. The retry loop runs inside this call, so no frame is
						// drawn in between.
						coeurbonus.setAlpha(1);
						coeurbonus.setPosition(x2, y2);
						while ( coeurbonus.collidesWith(arbre1) ||
								coeurbonus.collidesWith(arbre2) ||
								coeurbonus.collidesWith(arbre3) ||
								coeurbonus.collidesWith(arbre4) ||
								coeurbonus.collidesWith(arbre5) ||
								coeurbonus.collidesWith(arbre6) ||
								coeurbonus.collidesWith(arbre7) ||
								coeurbonus.collidesWith(arbre8) ||
								coeurbonus.collidesWith(arbre9) ||
								coeurbonus.collidesWith(arbre10) ||
								coeurbonus.collidesWith(arbre11) ||
								coeurbonus.collidesWith(arbre12) ||
								coeurbonus.collidesWith(arbre13) ||
								coeurbonus.collidesWith(arbre14) ||
								coeurbonus.collidesWith(arbre15) ||
								coeurbonus.collidesWith(arbre16) ||
								coeurbonus.collidesWith(arbre17) ||
								coeurbonus.collidesWith(arbre18) ||
								coeurbonus.collidesWith(arbre19) ||
								coeurbonus.collidesWith(arbre20) ||
								coeurbonus.collidesWith(arbre21) ||
								coeurbonus.collidesWith(arbre22) ||
								coeurbonus.collidesWith(arbre23) ||
								coeurbonus.collidesWith(arbre24) ||
								coeurbonus.collidesWith(arbre25) ||
								coeurbonus.collidesWith(arbre26) ||
								coeurbonus.collidesWith(arbre27) ||
								coeurbonus.collidesWith(arbre28) ||
								coeurbonus.collidesWith(arbre29))
							    	{
							    		x2 = (int)(Math.random()*CAMERA_LARGEUR-20+min);
							    		y2 = (int)(Math.random()*CAMERA_HAUTEUR-20+min);
							    		coeurbonus.setPosition(x2,y2);
							    	}
						coeurbonusactif = true;
					}

					if (alea == 5)
					{
						bonussablier.setAlpha(1);
						bonussablier.setPosition(x2, y2);
						while ( bonussablier.collidesWith(arbre1) ||
								bonussablier.collidesWith(arbre2) ||
								bonussablier.collidesWith(arbre3) ||
								bonussablier.collidesWith(arbre4) ||
								bonussablier.collidesWith(arbre5) ||
								bonussablier.collidesWith(arbre6) ||
								bonussablier.collidesWith(arbre7) ||
								bonussablier.collidesWith(arbre8) ||
								bonussablier.collidesWith(arbre9) ||
								bonussablier.collidesWith(arbre10) ||
								bonussablier.collidesWith(arbre11) ||
								bonussablier.collidesWith(arbre12) ||
								bonussablier.collidesWith(arbre13) ||
								bonussablier.collidesWith(arbre14) ||
								bonussablier.collidesWith(arbre15) ||
								bonussablier.collidesWith(arbre16) ||
								bonussablier.collidesWith(arbre17) ||
								bonussablier.collidesWith(arbre18) ||
								bonussablier.collidesWith(arbre19) ||
								bonussablier.collidesWith(arbre20) ||
								bonussablier.collidesWith(arbre21) ||
								bonussablier.collidesWith(arbre22) ||
								bonussablier.collidesWith(arbre23) ||
								bonussablier.collidesWith(arbre24) ||
								bonussablier.collidesWith(arbre25) ||
								bonussablier.collidesWith(arbre26) ||
								bonussablier.collidesWith(arbre27) ||
								bonussablier.collidesWith(arbre28) ||
								bonussablier.collidesWith(arbre29))
							    	{
							    		x2 = (int)(Math.random()*CAMERA_LARGEUR-20+min);
							    		y2 = (int)(Math.random()*CAMERA_HAUTEUR-20+min);
							    		bonussablier.setPosition(x2,y2);
							    	}
						bonussablieractif = true;
					}

										// After 10.42 s the box is reactivated and placed again
										// with the same tree-free retry loop. Opening it again
										// before then is impossible because boite1actif stays
										// false.
										scene.registerUpdateHandler(new TimerHandler(10.42f, false, new ITimerCallback() {
											      public void onTimePassed(final TimerHandler pTimerHandler) {	
													boite1actif = true;
												    int min = 1;
												    int x2 = (int)(Math.random()*CAMERA_LARGEUR-20+min);
												    int y2 = (int)(Math.random()*CAMERA_HAUTEUR-20+min);
												    boite1.setPosition(x2,y2);
												    while ( boite1.collidesWith(arbre1) ||
												    		boite1.collidesWith(arbre2) ||
												    		boite1.collidesWith(arbre3) ||
												    		boite1.collidesWith(arbre4) ||
												    		boite1.collidesWith(arbre5) ||
												    		boite1.collidesWith(arbre6) ||
												    		boite1.collidesWith(arbre7) ||
												    		boite1.collidesWith(arbre8) ||
												    		boite1.collidesWith(arbre9) ||
												    		boite1.collidesWith(arbre10) ||
												    		boite1.collidesWith(arbre11) ||
												    		boite1.collidesWith(arbre12) ||
												    		boite1.collidesWith(arbre13) ||
												    		boite1.collidesWith(arbre14) ||
												    		boite1.collidesWith(arbre15) ||
												    		boite1.collidesWith(arbre16) ||
												    		boite1.collidesWith(arbre17) ||
												    		boite1.collidesWith(arbre18) ||
												    		boite1.collidesWith(arbre19) ||
												    		boite1.collidesWith(arbre20) ||
												    		boite1.collidesWith(arbre21) ||
												    		boite1.collidesWith(arbre22) ||
												    		boite1.collidesWith(arbre23) ||
												    		boite1.collidesWith(arbre24) ||
												    		boite1.collidesWith(arbre25) ||
												    		boite1.collidesWith(arbre26) ||
												    		boite1.collidesWith(arbre27) ||
												    		boite1.collidesWith(arbre28) ||
												    		boite1.collidesWith(arbre29))
												    			    	{
												    	x2 = (int)(Math.random()*CAMERA_LARGEUR-20+min);
												    	y2 = (int)(Math.random()*CAMERA_HAUTEUR-20+min);
												    	boite1.setPosition(x2,y2);
												    			    	}
												    boite1.setAlpha(1);

								 			          }
								 			        }));
				}


				
				// Each ammo box adds exactly one bullet and rebuilds the ammo label.
				if( perso.collidesWith(bonusmunition1) && bonusmunitionactif==true)
				{
					bonusmunitionactif=false;
					bonusmunition1.setAlpha(0);

					nombre_balle++;
			    	String balles = ""+nombre_balle;
					scene.detachChild(nombre_munition);
					nombre_munition = new Text(CAMERA_LARGEUR -CAMERA_LARGEUR/10 + 3*munition1.getWidth(), CAMERA_HAUTEUR/35, font2, balles, vbom);
					scene.attachChild(nombre_munition);
				}
				

				// Adds a life, then takes it back if that exceeds 3 plus the stored bonus.
				// Example: with no bonus and 3 lives the heart is used up and vie stays 3.
				if( perso.collidesWith(coeurbonus) && coeurbonusactif==true)
				{
					total_coeurramasse++;
					coeurbonusactif=false;
					coeurbonus.setAlpha(0);
					vie++;
					if (vie > viesbonus+3)
						vie--;
					actualiser_vie();
				}
				
				if( perso.collidesWith(bonussablier) && bonussablieractif==true)
				{
					total_sablierramasse++;
					bonussablieractif=false;
					bonussablier.setAlpha(0);
					// Each hourglass adds 15 seconds to the clock, with no upper limit.
					temps+=15;
				}
				
				// Turns the shield on, shows its icon and restarts the countdown at full length. A
				// second shield during an active one resets the time rather than adding to it.
				if( perso.collidesWith(bonusbouclier1) && bonusbouclieractif==true)
				{
					total_bouclierramasse++;
					bonusbouclieractif=false;
					etatbouclier = true;
					bonusbouclier1.setAlpha(0);
					bouclier1.setAlpha(1);
					temps_bouclier = temps_bouclierbase;

					// The previous countdown is unregistered first so two handlers never count
					// down the same field together. On the first pickup gestionbouclier is still
					// null.
					scene.unregisterUpdateHandler(gestionbouclier);
					gestionbouclier = new TimerHandler(1f, true, new ITimerCallback() {public void onTimePassed(final TimerHandler pTimerHandler) {	
																						  	// Each second, while time is left, decrements it and
																						  	// shows the new value. With a base of 10 the label
																						  	// reads 9, 8, … 0.
																						  	if (temps_bouclier > 0)					 		
																						  	{
																						  		scene.detachChild(duree_bouclier);
																						  		temps_bouclier--;
																								String chaine = ""+temps_bouclier;
																								duree_bouclier = new Text(CAMERA_LARGEUR -CAMERA_LARGEUR/10 + 3*munition1.getWidth(), CAMERA_HAUTEUR/35 + 4*munition1.getHeight() , font2, chaine, vbom);
																								scene.attachChild(duree_bouclier);
																						  	}
																						  	// At zero, hides the label and icon, clears the
																						  	// shield, and stops the handler from repeating. The
																						  	// same tick that showed "0" also removes it.
																						  	if (temps_bouclier == 0 )
																						  	{
																						  		scene.detachChild(duree_bouclier);
																						  		etatbouclier = false;
																								bouclier1.setAlpha(0);
																						  		pTimerHandler.setAutoReset(false);

																						  	}
																								
																						
																						  }
																						});  
					
					
					scene.registerUpdateHandler(gestionbouclier);

					
				}
				
				
						// HAUT
					if (direction == 0)
						{
							// The walk cycle starts only when no cycle is running and both axes
							// are non-zero. A stick reading with exactly zero on one axis moves
							// the player without starting the animation.
							if ( !perso.isAnimationRunning() && pValueX != 0 && pValueY != 0)
								perso.animate(new long[]{100,100,100}, 9, 11, false);
						}
						// GAUCHE
						else if (direction == 1)
						{
							if ( !perso.isAnimationRunning() && pValueX != 0 && pValueY != 0)
								 perso.animate(new long[]{100,100,100}, 3, 5, false);
						}
						// BAS
						else if (direction == 2)
						{
							if ( !perso.isAnimationRunning() && pValueX != 0 && pValueY != 0)
								 perso.animate(new long[]{100,100,100}, 0, 2, false);
						}
						// DROITE
						else if (direction == 3)
						{
							if ( !perso.isAnimationRunning() && pValueX != 0 && pValueY != 0)
								perso.animate(new long[]{100,100,100}, 6, 8, false);
						}
						// Contact with an active enemy costs one life only when no shield is up
						// and the invulnerability window has passed. The hidden, inactive enemies
						// can be walked through.
						if ( ( ( perso.collidesWith(mob1) && mob1actif == true) || ( perso.collidesWith(mob2) && mob2actif == true) ) && etatbouclier == false && temps_ecoule==true )
						{
							vieperdu = true;
							temps_ecoule=false;
							vie--;
							actualiser_vie();
					 		// At zero lives the player is removed and the lose message shows.
					 		// Choix opens after 3 s through the jeu_fini guard.
					 		if (vie == 0)
					 		{
					 			scene.detachChild(perso);
					 			Text perdu = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, perdutexte, vbom);
					 			scene.attachChild(perdu);
					    		scene.registerUpdateHandler(			new TimerHandler(3, false, new ITimerCallback() {							
										public void onTimePassed(
											final TimerHandler pTimerHandler) {
								                  // Only the first callback to get here launches
								                  // Choix, so overlapping end timers cannot start it
								                  // twice.
								                  if(!jeu_fini)
								                  {
								                        jeu_fini = true;
								                        Intent intent = new Intent(NiveauE.this, Choix.class); 
											 			startActivity(intent);
											 			finish();					                  }
										      }}));
					 		}

				    		// Reopens contact damage after 1.4242424 s. This timer is registered
				    		// on every hit, including the one that ends the game.
				    		scene.registerUpdateHandler(			new TimerHandler(1.4242424f, false, new ITimerCallback() {							
									public void onTimePassed(
										final TimerHandler pTimerHandler) {
										temps_ecoule=true;
									      }}));
						}
						
			}

			// A tap on the stick does nothing.
			@Override
			public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl)
			{
			}
		});
		
		// Draws the stick base at 40% and the knob at 30% opacity with standard alpha blending.
		// The base is scaled by 2 around its local point (0, 128), and the knob is scaled by 2.
		analogOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		analogOnScreenControl.getControlBase().setAlpha(0.4f);
		analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
		analogOnScreenControl.getControlBase().setScale(2f);
		analogOnScreenControl.getControlKnob().setScale(2f);
		analogOnScreenControl.getControlKnob().setAlpha(0.3f);
		analogOnScreenControl.refreshControlKnobPosition();
		// The stick is attached as a child scene, so it is drawn over the level and receives
		// touches through its own scene.
		scene.setChildScene(analogOnScreenControl);
		
		// The fire button sits at the left edge a quarter of the screen height above the bottom.
		// Its touch callback creates and launches the single bullet.
		Tir = new Sprite(0, CAMERA_HAUTEUR- CAMERA_HAUTEUR/4, pad_tir, vbom)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{		

				 // A shot needs no bullet in flight, ammo left and the cooldown passed. The
				 // callback runs for each touch event on the button, not only the press, so these
				 // guards keep one touch from firing repeatedly.
				 if (balle_deja == false && nombre_balle > 0 && tempsentredeuxballe == true)
				 {
			    	 total_balleutilise++;
					 balle_deja = true;
			    	 tempsentredeuxballe = false;
			    	 // Re-enables firing after 1.4242424 s, independently of when the current
			    	 // bullet stops.
			    	 scene.registerUpdateHandler(new TimerHandler(1.4242424f, false, new ITimerCallback() {
			    		  public void onTimePassed(final TimerHandler pTimerHandler) {
			    			  tempsentredeuxballe =true; 
			    		  	  }}));

					 nombre_balle--;
				     String balles = ""+nombre_balle;
				     scene.detachChild(nombre_munition);
				     nombre_munition = new Text(CAMERA_LARGEUR -CAMERA_LARGEUR/10 + 3*munition1.getWidth(), CAMERA_HAUTEUR/35, font2, balles, vbom);
				     scene.attachChild(nombre_munition);
		    		//direction haut
		    		if (perso.getCurrentTileIndex() == 11)
		    			directionballe = 0;
		    		//direction gauche
		    		if (perso.getCurrentTileIndex() == 5)
		    			directionballe = 1;
					//direction bas
		    		if (perso.getCurrentTileIndex() == 2)
		    			directionballe = 2;
					//direction droite
		    		if (perso.getCurrentTileIndex() == 8)
		    			directionballe = 3;
		    		
		    		// The bullet direction comes from the player's current frame: 11 up, 5 left, 2
		    		// down, 8 right, the last frame of each walk cycle. Any other frame keeps the
		    		// previous directionballe, so after a fresh start the first shot goes down.
		    		if ( directionballe == 0 )
		    		{
		    			balle1 = new Sprite(perso.getX() , perso.getY(), ballenord.getWidth()/5, ballenord.getHeight()/5, ballenord, vbom);
		    		}
		    		if ( directionballe == 1 )
		    		{
		    			balle1 = new Sprite(perso.getX() , perso.getY(), balleouest.getWidth()/5, balleouest.getHeight()/5, balleouest, vbom);
		    		}
		    		if ( directionballe == 2 )
		    		{
		    			balle1 = new Sprite(perso.getX() , perso.getY(), ballesud.getWidth()/5, ballesud.getHeight()/5, ballesud, vbom);
		    		}
		    		if ( directionballe == 3 )
		    		{
		    			balle1 = new Sprite(perso.getX() , perso.getY(), balleest.getWidth()/5, balleest.getHeight()/5, balleest, vbom);
		    		}
		    		
		    		// The bullet uses a fifth of its image size, scaled by 3, and starts at the
		    		// player's position.
		    		balle1.setScale(3);
		    		scene.attachChild(balle1);
			    	
					
				     // Every 0.01 s moves the bullet vitesseballe pixels in its direction. With
				     // speed 5 that is 500 pixels per second at the nominal rate.
				     mouvement_balle = new TimerHandler(0.01f, true, new ITimerCallback() {
				      public void onTimePassed(final TimerHandler pTimerHandler) {	

				    		if ( directionballe == 0 )
				    			{
								    balle1.setPosition(balle1.getX(), balle1.getY() - vitesseballe);
					    		}

					    		if ( directionballe == 1 )
					    			{
								    balle1.setPosition(balle1.getX() - vitesseballe, balle1.getY());
					    		}

					        	if ( directionballe == 2 )
					        		{
								    balle1.setPosition(balle1.getX(), balle1.getY()+ vitesseballe);
					    		}

					    		if ( directionballe == 3 )
					    			{
								    balle1.setPosition(balle1.getX()+ vitesseballe, balle1.getY());
					    		}

								
					    		//balle sort du terrain
								if (balle1.getX() < 0 || balle1.getX() > CAMERA_LARGEUR || balle1.getY() < 0 || balle1.getY() > CAMERA_HAUTEUR)
								{
									// Leaving the screen frees the bullet slot and detaches the
									// sprite. setAutoReset(false) stops this handler after this
									// run, but the handler itself stays registered with the scene.
									balle_deja = false;
									scene.detachChild(balle1);
				      				mouvement_balle.setAutoReset(false);
								}
								// Hitting an active enemy counts a kill, removes the bullet, hides
								// and deactivates the enemy, and drops its coin where it stood.
								if (balle1.collidesWith(mob1) && mob1actif==true)
								{
									total_ennemitue++;
									balle_deja = false;
				      				scene.detachChild(balle1);
				      				
									mob1.setAlpha(0);
									mob1actif=false;
									

									// piece1 is reused for every mob1 kill, so a coin not yet
									// collected is moved to the new spot instead of a second one
									// appearing.
									piece1.setPosition(mob1.getX(), mob1.getY());
									piece1.setAlpha(1);
									piece1actif = true;
									
						    		mouvement_balle.setAutoReset(false);
									
						    		// The enemy reappears and becomes active 15 s later at
						    		// wherever the wander loop has carried it in the meantime.
						    		TimerHandler respawn1 = new TimerHandler(15f, false, new ITimerCallback() { public void onTimePassed(final TimerHandler pTimerHandler) {	
						    		    mob1.setAlpha(1);
										mob1actif=true;
						    		}});
						    		
						    		scene.registerUpdateHandler(respawn1);
								}
								
								// Same handling for mob2 with piece2 and its own 15 s respawn.
								if (balle1.collidesWith(mob2) && mob2actif==true)
								{
									total_ennemitue++;
									balle_deja = false;
									scene.detachChild(balle1);
									
									mob2.setAlpha(0);
									mob2actif=false;
									

									piece2.setPosition(mob2.getX(), mob2.getY());
									piece2.setAlpha(1);
									piece2actif = true;
									
									mouvement_balle.setAutoReset(false);

						    		TimerHandler respawn2 = new TimerHandler(15f, false, new ITimerCallback() {
									      public void onTimePassed(final TimerHandler pTimerHandler) {	
												mob2.setAlpha(1);
												mob2actif=true;
									   }});
									scene.registerUpdateHandler(respawn2);					
								}
								
				      }
				    });
				     // Registered only after the bullet sprite exists, since the callback reads
				     // balle1 on its first tick.
				     scene.registerUpdateHandler(mouvement_balle);
					     

				}
				

				// Returns true for every touch on the button, consuming it whether or not a shot
				// was fired.
				return true; 
			}

		};

		// Registers the fire button for touches, and binding on action down keeps follow-up move
		// and up events tied to the area first pressed.
		scene.registerTouchArea(Tir);
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		Tir.setScale(0.8f);
		Tir.setAlpha(0.5f);
	    scene.attachChild(Tir);

		
		return scene;
	}
///////////////////////////////////////////////////// DEBUT FUNCTION ///////////////////////////////////////////////////	


public void actualiser_vie() {
	// First hides every heart whose index is not below vie, then shows every heart whose index is.
	// Example: vie 4 shows hearts one to four and hides five to seven. Zero or negative values
	// hide all seven.
	if (vie < 1)
		coeur1.setAlpha(0);
	if (vie < 2)
		coeur2.setAlpha(0);
	if (vie < 3)
		coeur3.setAlpha(0);
	if (vie < 4)
		coeur4.setAlpha(0);
	if (vie < 5)
		coeur5.setAlpha(0);
	if (vie < 6)
		coeur6.setAlpha(0);
	if (vie < 7)
		coeur7.setAlpha(0);
	
	if (vie > 0)
		coeur1.setAlpha(1);
	if (vie > 1)
		coeur2.setAlpha(1);
	if (vie > 2)
		coeur3.setAlpha(1);
	if (vie > 3)
		coeur4.setAlpha(1);
	if (vie > 4)
		coeur5.setAlpha(1);
	if (vie > 5)
		coeur6.setAlpha(1);
	if (vie > 6)
		coeur7.setAlpha(1);
}

/**
 * After the normal teardown, ends the whole process if the engine had finished loading the game.
 */
@Override
protected void onDestroy() {
	super.onDestroy();
	if( this.isGameLoaded() ) {
		System.exit(0);
	}
}

/**
 * Required by the ITimerCallback interface the class declares. No timer uses the activity itself
 * as a callback, so this body is never reached by the timers above.
 */
@Override
public void onTimePassed(TimerHandler pTimerHandler) {
}


}
