/*
 * Runs one timed level of a top-down shooter on AndEngine. The player steers a character with an
 * on-screen analog stick through three rows of trees, shoots two wandering enemies that drop
 * coins, and opens a crate that comes back after a delay and yields a random bonus.
 * onCreateEngineOptions sizes the camera to the screen, onCreateResources loads fonts and texture
 * regions, and onCreateScene builds every sprite and registers the timers and callbacks that drive
 * play. Those callbacks share all game state through fields. When the clock reaches zero the level
 * opens Gagne if enough coins were collected and lives remain, and otherwise opens Choix; losing
 * the last life also leads to Choix.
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
 * SimpleBaseGameActivity calls onCreateEngineOptions, then onCreateResources, then onCreateScene,
 * and each step relies on the one before: the scene code reads the screen size set in the first
 * step and the texture regions and fonts loaded in the second.
 */
public class NiveauC extends SimpleBaseGameActivity implements ITimerCallback {
	/**
	 * Assigned at the start of onCreateScene and handed to every sprite, rectangle and text built
	 * afterwards, including those created later inside timer and touch callbacks.
	 */
	protected VertexBufferObjectManager vbom;
	private AnalogOnScreenControl analogOnScreenControl;
	private BitmapTextureAtlas mOnScreenControlTexture;
	private TextureRegion mOnScreenControlBaseTextureRegion;
	private TextureRegion mOnScreenControlKnobTextureRegion;
	/**
	 * Screen width and height in pixels, read once in onCreateEngineOptions; nearly every position
	 * in the scene is a fraction or offset of these two values.
	 */
	private int CAMERA_LARGEUR;
	private int CAMERA_HAUTEUR;
	/**
	 * font is yellow at the home-screen text size and draws the clock and coin counter; font2 is
	 * the white version used for the ammo and shield counters; font3 is yellow at the larger size
	 * used for the win and lose messages.
	 */
	Font font;
	Font font2;
	Font font3;
	/**
	 * Clock text, thrown away and rebuilt every second. chrono2 holds the coin counter, which is
	 * rebuilt on each pickup.
	 */
	Text chrono;
	Text chrono2;
	Text nombre_munition;
	private TextureRegion arbre;
	/**
	 * Player sprite sheet cut into 3 columns by 4 rows. The walking code plays tiles 0–2 when
	 * moving toward larger y, 3–5 toward smaller x, 6–8 toward larger x and 9–11 toward smaller y.
	 */
	TiledTextureRegion personnage;
	private Camera camera;
	Scene scene;
	private TextureRegion sol;
	private TextureRegion piece;
	private TextureRegion coeur;
	private TextureRegion pad_tir;
	private TextureRegion munition;
	/**
	 * One bullet image per firing direction; the fire button picks one according to
	 * directionballe.
	 */
	private TextureRegion ballenord;
	private TextureRegion balleest;
	private TextureRegion ballesud;
	private TextureRegion balleouest;
	private TextureRegion boite;
	private TextureRegion boitemunitions;
	private TextureRegion bouclier;
	private TextureRegion sablier;
	Context context = this;
	BitmapTextureAtlas textureImage;
	BitmapTextureAtlas textureImage2;
	BitmapTextureAtlas textureImage3;
	TiledTextureRegion ennemi1;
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
	AnimatedSprite perso;
	/**
	 * Lives left. onCreateScene raises the starting 3 by the "vies" preference, and heart pickups
	 * never push it past 3 plus that bonus.
	 */
	int vie = 3;
	/**
	 * Ammunition left. onCreateScene sets it to 3 plus the "balledebut" preference; each shot
	 * takes one and each ammo bonus adds one.
	 */
	int nombre_balle = 0;
	/**
	 * Ticks of the 0.008 s mob timer since mob1 last picked a heading; reaching 100, about 0.8 s,
	 * forces a new pick. compteur2 does the same for mob2.
	 */
	int compteur = 0;
	int compteur2 = 0;
	/**
	 * Stick heading computed in onControlChange: 0 is smaller y, 1 smaller x, 2 larger y and 3
	 * larger x. It selects the player's walk animation.
	 */
	int direction = 3;
	/**
	 * Heading of the bullet in flight, in the same 0–3 encoding as direction. It starts at 2 and
	 * keeps its last value when the player's current tile is not the final frame of a walk cycle.
	 */
	int directionballe = 2;
	/**
	 * Mob headings from 1 to 4: 1 moves toward larger x, 2 toward smaller x, 3 toward smaller y
	 * and 4 toward larger y. Both start at 3.
	 */
	int direction1 = 3;
	int direction2 = 3;
	/**
	 * True while the player can lose a life. A hit clears it, and a 1.4242424 s timer sets it
	 * back, so one long contact costs only one life per interval.
	 */
	boolean temps_ecoule = true;
	/**
	 * True while a bullet is on screen. The fire button refuses a second shot until the bullet
	 * leaves the screen or hits a mob.
	 */
	boolean balle_deja = false;
	/**
	 * An invisible strip, 5 px tall, kept at the player's top-left corner and tested against trees
	 * in place of the full sprite. centremob1 and centremob2 do the same for the mobs.
	 */
	Rectangle centre;
	Rectangle centremob1;
	Rectangle centremob2;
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
	AnimatedSprite mob1;
	AnimatedSprite mob2;
	Sprite piece1;
	Sprite coeur1;
	Sprite coeur2;
	Sprite coeur3;
	Sprite coeur4;
	Sprite coeur5;
	Sprite coeur6;
	Sprite coeur7;
	Sprite Tir;
	Sprite balle1;
	Sprite piece2;
	Sprite piece3;
	Sprite boite1;
	Sprite bonusmunition1;
	Sprite bonusbouclier1;
	Sprite coeurbonus;
	Sprite bonussablier;
	Sprite munition1;
	Sprite bouclier1;
	/**
	 * False while a mob has been shot and hidden. Hidden sprites stay attached and keep colliding,
	 * so every hit test also checks these flags.
	 */
	boolean mob1actif = true;
	boolean mob2actif = true;
	/**
	 * Coin flags, true only while that coin is visible and can be picked up. piece1 drops from
	 * mob1, piece2 from mob2 and piece3 from the crate.
	 */
	boolean piece1actif = false;
	boolean piece2actif = false;
	boolean piece3actif = false;
	/**
	 * The crate and bonus flags work the same way. Each sprite is only made transparent when
	 * taken, so the flag alone stops it from being collected twice.
	 */
	boolean boite1actif = true;
	boolean bonusmunitionactif = false;
	boolean bonusbouclieractif = false;
	boolean coeurbonusactif = false;
	boolean bonussablieractif = false;
	String perdutexte = "";
	String gagnetexte = "";
	/**
	 * Seconds left on the level clock. The clock timer displays the value and then subtracts one;
	 * an hourglass adds 15.
	 */
	int temps = 120;
	Text duree_bouclier;
	/**
	 * Multiplier applied to the stick values to give pixels moved per control update. It comes
	 * from the "vitesse" preference and defaults to 2.0.
	 */
	float vitesseperso;
	/**
	 * Seconds left on the active shield. Each pickup resets it to temps_bouclierbase, which is 10
	 * plus the "immunite" preference.
	 */
	int temps_bouclier;
	int temps_bouclierbase;
	int temps_bouclierbonus;
	/**
	 * Pixels a bullet moves per 0.010 s tick: 5 plus the "vitesseballe" preference, so a stored 3
	 * gives 8 px.
	 */
	int vitesseballe;
	/**
	 * Coins counted toward winning, compared with piecestotal when the clock runs out. It rises
	 * together with total_pieceramasse.
	 */
	int pieces = 0;
	Sprite piecea;
	int viesbonus;
	/**
	 * Makes the lose timer started on the last life open Choix no more than once.
	 */
	boolean jeu_fini = false;
	/**
	 * True while a shield is active; contact with a mob then costs no life.
	 */
	boolean etatbouclier = false;
	/**
	 * False for 1.4242424 s after each shot, which spaces out shots even when the previous bullet
	 * has already ended.
	 */
	boolean tempsentredeuxballe = true;
	/**
	 * Set once any life is lost and passed to Gagne as the "vieperdu" extra.
	 */
	boolean vieperdu = false;
	int piecestotal = 5;
	/**
	 * Per-level statistics, each bumped on its event and sent as an extra to Gagne on a win.
	 */
	int total_ennemitue = 0;
	int total_pieceramasse = 0;
	int total_bouclierramasse = 0;
	int total_coeurramasse = 0;
	int total_balleutilise = 0;
	int total_sablierramasse = 0;
	int total_boiteramasse = 0;
	/**
	 * The one shield countdown timer. It is unregistered before a new one is registered, so
	 * picking up a second shield restarts the count instead of running two countdowns at once.
	 */
	TimerHandler gestionbouclier;
	/**
	 * Movement timer of the current bullet. It is stored in a field because its own callback turns
	 * off auto-reset to stop itself.
	 */
	TimerHandler mouvement_balle;

	public EngineOptions onCreateEngineOptions() {
		// The camera is exactly the screen in pixels, so one scene unit is one screen pixel
		// throughout the layout code.
		CAMERA_LARGEUR = getResources().getDisplayMetrics().widthPixels;
		CAMERA_HAUTEUR = getResources().getDisplayMetrics().heightPixels;

		// Création de la caméra
		this.camera = new Camera(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR);
		// The first argument asks for full screen. RatioResolutionPolicy is given the screen's own
		// size, so the ratio matches the display and the whole camera fills it.
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						CAMERA_LARGEUR, CAMERA_HAUTEUR), this.camera);
		return engineOptions;

	}

	@Override
	protected void onCreateResources() {
		// Both text sizes come from dimension resources, so they follow the device density instead
		// of being fixed pixel counts.
		float taille_texte = getResources().getDimension(
				R.dimen.taille_texte_accueil);
		float taille_texte2 = getResources().getDimension(
				R.dimen.taille_texte_perdu);
		// All three fonts use the same asset face, and each gets its own 1024×1024 texture. A font
		// must be loaded before any Text that uses it is drawn.
		FontFactory.setAssetBasePath("font/");
		this.font = FontFactory.createFromAsset(this.getFontManager(),
				this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR,
				this.getAssets(), "RobotoSlab.ttf", taille_texte, true,
				Color.YELLOW);
		this.font.load();
		this.font2 = FontFactory.createFromAsset(this.getFontManager(),
				this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR,
				this.getAssets(), "RobotoSlab.ttf", taille_texte, true,
				Color.WHITE);
		this.font2.load();
		this.font3 = FontFactory.createFromAsset(this.getFontManager(),
				this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR,
				this.getAssets(), "RobotoSlab.ttf", taille_texte2, true,
				Color.YELLOW);
		this.font3.load();
		// A 1024×1024 atlas holds only the ground image, which later stretches over the whole
		// screen as the scene background.
		this.textureImage = new BitmapTextureAtlas(this.getTextureManager(),
				1024, 1024, TextureOptions.BILINEAR);
		this.sol = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage, this.context, "Gfx/sol.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage);
		// The "perso" preference picks the player's sprite sheet and defaults to 0. Only the
		// values 1 to 12 assign a sheet.
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		int perso = settings.getInt("perso", 0);
		// The 128×256 atlas receives whichever sheet is picked. Every branch below uses the same
		// 3×4 grid, so the tile ranges in the animation code hold for every choice.
		this.textureImage2 = new BitmapTextureAtlas(this.getTextureManager(),
				128, 256, TextureOptions.BILINEAR);
		if (perso == 1) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso1.png", 0, 0, 3, 4);
		}
		if (perso == 2) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso2.png", 0, 0, 3, 4);
		}
		if (perso == 3) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso3.png", 0, 0, 3, 4);
		}
		if (perso == 4) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso4.png", 0, 0, 3, 4);
		}
		if (perso == 5) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso5.png", 0, 0, 3, 4);
		}
		if (perso == 6) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso6.png", 0, 0, 3, 4);
		}
		if (perso == 7) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso7.png", 0, 0, 3, 4);
		}
		if (perso == 8) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso8.png", 0, 0, 3, 4);
		}
		if (perso == 9) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso9.png", 0, 0, 3, 4);
		}
		if (perso == 10) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso10.png", 0, 0, 3, 4);
		}
		if (perso == 11) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso11.png", 0, 0, 3, 4);
		}
		if (perso == 12) {
			this.personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, this.context,
							"Gfx/perso12.png", 0, 0, 3, 4);
		}
		this.getEngine().getTextureManager().loadTexture(this.textureImage2);
		// Base and knob are placed side by side on one 256×128 atlas, the base at x 0 and the knob
		// at x 128, so both regions share a single texture.
		this.mOnScreenControlTexture = new BitmapTextureAtlas(null, 256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mOnScreenControlTexture, this.context,
						"Gfx/onscreen_control_base.png", 0, 0);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mOnScreenControlTexture, this.context,
						"Gfx/onscreen_control_knob.png", 128, 0);
		this.getEngine().getTextureManager()
				.loadTexture(this.mOnScreenControlTexture);
		textureImage3 = new BitmapTextureAtlas(this.getTextureManager(), 32, 64,
				TextureOptions.BILINEAR);
		arbre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage3, this.context, "Gfx/arbre.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage3);
		textureImage4 = new BitmapTextureAtlas(this.getTextureManager(), 128,
				128, TextureOptions.BILINEAR);
		// The enemy sheet uses the same 3×4 grid as the player, so the mobs play the same tile
		// ranges for the same directions.
		ennemi1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.textureImage4, this.context, "Gfx/ennemi1.png", 0, 0, 3,
				4);
		getEngine().getTextureManager().loadTexture(this.textureImage4);
		this.textureImage5 = new BitmapTextureAtlas(this.getTextureManager(),
				128, 128, TextureOptions.BILINEAR);
		piece = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage5, this.context, "Gfx/piece.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage5);
		this.textureImage7 = new BitmapTextureAtlas(this.getTextureManager(),
				128, 128, TextureOptions.BILINEAR);
		coeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage7, this.context, "Gfx/coeur.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage7);
		this.textureImage8 = new BitmapTextureAtlas(this.getTextureManager(),
				128, 128, TextureOptions.BILINEAR);
		pad_tir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage8, this.context, "Gfx/tirer.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage8);
		this.textureImage9 = new BitmapTextureAtlas(this.getTextureManager(),
				128, 128, TextureOptions.BILINEAR);
		munition = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage9, this.context, "Gfx/munition.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage9);
		// Each bullet direction gets its own 68×68 atlas; the fire button later shows the region
		// at one fifth of its size, scaled by 3.
		this.textureImage10 = new BitmapTextureAtlas(this.getTextureManager(),
				68, 68, TextureOptions.BILINEAR);
		ballenord = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage10, this.context, "Gfx/ballenord.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage10);
		this.textureImage11 = new BitmapTextureAtlas(this.getTextureManager(),
				68, 68, TextureOptions.BILINEAR);
		ballesud = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage11, this.context, "Gfx/ballesud.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage11);
		this.textureImage12 = new BitmapTextureAtlas(this.getTextureManager(),
				68, 68, TextureOptions.BILINEAR);
		balleest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage12, this.context, "Gfx/balleest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage12);
		this.textureImage13 = new BitmapTextureAtlas(this.getTextureManager(),
				68, 68, TextureOptions.BILINEAR);
		balleouest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage13, this.context, "Gfx/balleouest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage13);
		this.textureImage14 = new BitmapTextureAtlas(this.getTextureManager(),
				128, 128, TextureOptions.BILINEAR);
		// The crate, ammo crate, shield and hourglass images each get a 128×128 atlas. They are
		// used both for pickups and for the HUD icons.
		boite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage14, this.context, "Gfx/boite.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage14);
		this.textureImage15 = new BitmapTextureAtlas(this.getTextureManager(),
				128, 128, TextureOptions.BILINEAR);
		boitemunitions = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage15, this.context, "Gfx/boitemunitions.png", 0,
				0);
		getEngine().getTextureManager().loadTexture(this.textureImage15);
		this.textureImage16 = new BitmapTextureAtlas(this.getTextureManager(),
				128, 128, TextureOptions.BILINEAR);
		bouclier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage16, this.context, "Gfx/bouclier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage16);
		this.textureImage17 = new BitmapTextureAtlas(this.getTextureManager(),
				128, 128, TextureOptions.BILINEAR);
		sablier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage17, this.context, "Gfx/sablier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage17);
	}

	@Override
	protected Scene onCreateScene() {
		// Must be set first, since every entity constructor below takes it.
		vbom = getVertexBufferObjectManager();
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Player speed and shield length both come from stored preferences. With "immunite" at 5,
		// each shield lasts 10 + 5 = 15 seconds.
		vitesseperso = settings.getFloat("vitesse", 2.0f);
		temps_bouclierbonus = settings.getInt("immunite", 0);
		temps_bouclierbase = 10 + temps_bouclierbonus;
		// The ground image is stretched to the full camera size and used as a SpriteBackground, so
		// it sits behind every attached child.
		Sprite bg = new Sprite(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR, sol,
				vbom);
		this.scene = new Scene();
		scene.setBackground(new SpriteBackground(bg));
		perdutexte = getResources().getString(R.string.perdu);
		gagnetexte = getResources().getString(R.string.gagne);
		// Trees form three rows at y = H/5, H/2 and H − H/5. Each row has nine trees that start at
		// x = W/5 and step three tree widths apart, matching the 3× scale. With W = 1280 and a 32
		// px wide region, one row runs from x 256 to 256 + 24·32 = 1024.
		arbre1 = new Sprite(CAMERA_LARGEUR / 5, CAMERA_HAUTEUR / 5,
				arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre1.setScale(3);
		scene.attachChild(arbre1);
		arbre2 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 3,
				CAMERA_HAUTEUR / 5, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre2.setScale(3);
		scene.attachChild(arbre2);
		arbre3 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 6,
				CAMERA_HAUTEUR / 5, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre3.setScale(3);
		scene.attachChild(arbre3);
		arbre4 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 9,
				CAMERA_HAUTEUR / 5, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre4.setScale(3);
		scene.attachChild(arbre4);
		arbre5 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 12,
				CAMERA_HAUTEUR / 5, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre5.setScale(3);
		scene.attachChild(arbre5);
		arbre6 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 15,
				CAMERA_HAUTEUR / 5, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre6.setScale(3);
		scene.attachChild(arbre6);
		arbre7 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 18,
				CAMERA_HAUTEUR / 5, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre7.setScale(3);
		scene.attachChild(arbre7);
		arbre8 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 21,
				CAMERA_HAUTEUR / 5, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre8.setScale(3);
		scene.attachChild(arbre8);
		arbre9 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 24,
				CAMERA_HAUTEUR / 5, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre9.setScale(3);
		scene.attachChild(arbre9);
		// Second row of trees, at half the screen height, same x steps as the first.
		arbre10 = new Sprite(CAMERA_LARGEUR / 5, CAMERA_HAUTEUR / 2,
				arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre10.setScale(3);
		scene.attachChild(arbre10);
		arbre11 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 3,
				CAMERA_HAUTEUR / 2, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre11.setScale(3);
		scene.attachChild(arbre11);
		arbre12 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 6,
				CAMERA_HAUTEUR / 2, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre12.setScale(3);
		scene.attachChild(arbre12);
		arbre13 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 9,
				CAMERA_HAUTEUR / 2, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre13.setScale(3);
		scene.attachChild(arbre13);
		arbre14 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 12,
				CAMERA_HAUTEUR / 2, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre14.setScale(3);
		scene.attachChild(arbre14);
		arbre15 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 15,
				CAMERA_HAUTEUR / 2, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre15.setScale(3);
		scene.attachChild(arbre15);
		arbre16 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 18,
				CAMERA_HAUTEUR / 2, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre16.setScale(3);
		scene.attachChild(arbre16);
		arbre17 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 21,
				CAMERA_HAUTEUR / 2, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre17.setScale(3);
		scene.attachChild(arbre17);
		arbre18 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 24,
				CAMERA_HAUTEUR / 2, arbre.getWidth(), arbre.getHeight(), arbre,
				vbom);
		arbre18.setScale(3);
		scene.attachChild(arbre18);
		// Third row of trees, one fifth of the height above the bottom edge.
		arbre19 = new Sprite(CAMERA_LARGEUR / 5, CAMERA_HAUTEUR
				- (CAMERA_HAUTEUR / 5), arbre.getWidth(), arbre.getHeight(),
				arbre, vbom);
		arbre19.setScale(3);
		scene.attachChild(arbre19);
		arbre20 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 3,
				CAMERA_HAUTEUR - (CAMERA_HAUTEUR / 5), arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre20.setScale(3);
		scene.attachChild(arbre20);
		arbre21 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 6,
				CAMERA_HAUTEUR - (CAMERA_HAUTEUR / 5), arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre21.setScale(3);
		scene.attachChild(arbre21);
		arbre22 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 9,
				CAMERA_HAUTEUR - (CAMERA_HAUTEUR / 5), arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre22.setScale(3);
		scene.attachChild(arbre22);
		arbre23 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 12,
				CAMERA_HAUTEUR - (CAMERA_HAUTEUR / 5), arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre23.setScale(3);
		scene.attachChild(arbre23);
		arbre24 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 15,
				CAMERA_HAUTEUR - (CAMERA_HAUTEUR / 5), arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre24.setScale(3);
		scene.attachChild(arbre24);
		arbre25 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 18,
				CAMERA_HAUTEUR - (CAMERA_HAUTEUR / 5), arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre25.setScale(3);
		scene.attachChild(arbre25);
		arbre26 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 21,
				CAMERA_HAUTEUR - (CAMERA_HAUTEUR / 5), arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre26.setScale(3);
		scene.attachChild(arbre26);
		arbre27 = new Sprite(CAMERA_LARGEUR / 5 + arbre.getWidth() * 24,
				CAMERA_HAUTEUR - (CAMERA_HAUTEUR / 5), arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre27.setScale(3);
		scene.attachChild(arbre27);
		// Math.random() × W lies in [0, W). Subtracting 19 and truncating toward zero gives an x
		// from about −18 to W − 20, and likewise for y. With W = 1280 that is roughly −18 to 1260.
		int alea = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
		int alea2 = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
		boite1 = new Sprite(alea, alea2, boite.getWidth() / 3,
				boite.getHeight() / 3, boite, vbom);
		boite1.setScale(1.5f);
		// The crate is moved to new random spots until it overlaps none of the trees. The number
		// of attempts has no limit, and the loop ends only on a clear spot.
		while ((boite1.collidesWith(arbre1)) || (boite1.collidesWith(arbre2))
				|| (boite1.collidesWith(arbre3))
				|| (boite1.collidesWith(arbre4))
				|| (boite1.collidesWith(arbre5))
				|| (boite1.collidesWith(arbre6))
				|| (boite1.collidesWith(arbre7))
				|| (boite1.collidesWith(arbre8))
				|| (boite1.collidesWith(arbre9))
				|| (boite1.collidesWith(arbre10))
				|| (boite1.collidesWith(arbre11))
				|| (boite1.collidesWith(arbre12))
				|| (boite1.collidesWith(arbre13))
				|| (boite1.collidesWith(arbre14))
				|| (boite1.collidesWith(arbre15))
				|| (boite1.collidesWith(arbre16))
				|| (boite1.collidesWith(arbre17))
				|| (boite1.collidesWith(arbre18))
				|| (boite1.collidesWith(arbre19))
				|| (boite1.collidesWith(arbre20))
				|| (boite1.collidesWith(arbre21))
				|| (boite1.collidesWith(arbre22))
				|| (boite1.collidesWith(arbre23))
				|| (boite1.collidesWith(arbre24))
				|| (boite1.collidesWith(arbre25))
				|| (boite1.collidesWith(arbre26))
				|| (boite1.collidesWith(arbre27))
				|| (boite1.collidesWith(arbre28))) {
			alea = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
			alea2 = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
			boite1.setPosition(alea, alea2);
		}
		scene.attachChild(boite1);
		// The three coins start invisible at the origin with their flags false, so they cannot be
		// collected until a mob kill or the crate places one.
		piece1 = new Sprite(0, 0, piece.getWidth() / 10,
				piece.getHeight() / 10, piece, vbom);
		piece1.setScale(4);
		piece1.setAlpha(0);
		scene.attachChild(piece1);
		piece2 = new Sprite(0, 0, piece.getWidth() / 10,
				piece.getHeight() / 10, piece, vbom);
		piece2.setScale(4);
		piece2.setAlpha(0);
		scene.attachChild(piece2);
		piece3 = new Sprite(0, 0, piece.getWidth() / 10,
				piece.getHeight() / 10, piece, vbom);
		piece3.setScale(4);
		piece3.setAlpha(0);
		scene.attachChild(piece3);
		// Seven hearts line the top edge at one coin height down, spaced four coin widths apart
		// from x = 2 coin widths. actualiser_vie shows as many of them as there are lives.
		coeur1 = new Sprite(piece1.getWidth() * 2, piece1.getHeight(),
				coeur.getWidth() / 10, coeur.getHeight() / 10, coeur, vbom);
		coeur1.setScale(3);
		scene.attachChild(coeur1);
		coeur2 = new Sprite(piece1.getWidth() * 6, piece1.getHeight(),
				coeur.getWidth() / 10, coeur.getHeight() / 10, coeur, vbom);
		coeur2.setScale(3);
		scene.attachChild(coeur2);
		coeur3 = new Sprite(piece1.getWidth() * 10, piece1.getHeight(),
				coeur.getWidth() / 10, coeur.getHeight() / 10, coeur, vbom);
		coeur3.setScale(3);
		scene.attachChild(coeur3);
		coeur4 = new Sprite(piece1.getWidth() * 14, piece1.getHeight(),
				coeur.getWidth() / 10, coeur.getHeight() / 10, coeur, vbom);
		coeur4.setScale(3);
		scene.attachChild(coeur4);
		coeur5 = new Sprite(piece1.getWidth() * 18, piece1.getHeight(),
				coeur.getWidth() / 10, coeur.getHeight() / 10, coeur, vbom);
		coeur5.setScale(3);
		scene.attachChild(coeur5);
		coeur6 = new Sprite(piece1.getWidth() * 22, piece1.getHeight(),
				coeur.getWidth() / 10, coeur.getHeight() / 10, coeur, vbom);
		coeur6.setScale(3);
		scene.attachChild(coeur6);
		coeur7 = new Sprite(piece1.getWidth() * 26, piece1.getHeight(),
				coeur.getWidth() / 10, coeur.getHeight() / 10, coeur, vbom);
		coeur7.setScale(3);
		scene.attachChild(coeur7);
		// The "vies" bonus is added before the first actualiser_vie call, so the hearts shown at
		// start already include it. viesbonus is kept for the cap applied on heart pickups.
		viesbonus = settings.getInt("vies", 0);
		vie = vie + viesbonus;
		actualiser_vie();
		// Ammo icon near the top-right corner, one tenth of the width in from the right edge. The
		// ammo count text sits to its right.
		munition1 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR / 10,
				CAMERA_HAUTEUR / 20, munition.getWidth() / 10,
				munition.getHeight() / 10, munition, vbom);
		munition1.setScale(4.5f);
		scene.attachChild(munition1);
		// Shield icon five ammo-icon heights below the ammo icon; it stays transparent except
		// while a shield is active.
		bouclier1 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR / 10,
				CAMERA_HAUTEUR / 20 + (munition1.getHeight() * 5),
				bouclier.getWidth() / 10, bouclier.getHeight() / 10, bouclier,
				vbom);
		bouclier1.setScale(5f);
		bouclier1.setAlpha(0);
		scene.attachChild(bouclier1);
		// Ammo, shield, heart and hourglass pickups start transparent at the origin with their
		// flags false. The crate moves them to a free spot and makes them visible.
		bonusmunition1 = new Sprite(0, 0, boitemunitions.getWidth() / 5,
				boitemunitions.getHeight() / 5, boitemunitions, vbom);
		bonusmunition1.setScale(3.5f);
		bonusmunition1.setAlpha(0);
		scene.attachChild(bonusmunition1);
		bonusbouclier1 = new Sprite(0, 0, bouclier.getWidth() / 2,
				bouclier.getHeight() / 2, bouclier, vbom);
		bonusbouclier1.setAlpha(0);
		scene.attachChild(bonusbouclier1);
		coeurbonus = new Sprite(0, 0, coeur.getWidth() / 10,
				coeur.getHeight() / 10, coeur, vbom);
		coeurbonus.setScale(3);
		coeurbonus.setAlpha(0);
		scene.attachChild(coeurbonus);
		bonussablier = new Sprite(0, 0, bouclier.getWidth() / 2,
				bouclier.getHeight() / 2, sablier, vbom);
		bonussablier.setScale(1.3f);
		bonussablier.setAlpha(0);
		scene.attachChild(bonussablier);
		// Starting ammo is 3 plus the "balledebut" preference, so a stored 2 gives 5 shots.
		int balle = settings.getInt("balledebut", 0);
		nombre_balle = balle + 3;
		int vitesseballe2 = settings.getInt("vitesseballe", 0);
		vitesseballe = vitesseballe2 + 5;
		String balles = "" + nombre_balle;
		// The count is shown by a Text rebuilt on each change. The Text constructor without a
		// length sizes its buffer to the initial string, so a longer string such as 9 → 10 needs a
		// new Text.
		nombre_munition = new Text(CAMERA_LARGEUR - CAMERA_LARGEUR / 10
				+ (munition1.getWidth() * 3), CAMERA_HAUTEUR / 35, this.font2,
				balles, vbom);
		scene.attachChild(nombre_munition);
		// The player starts at (W/2, H/3), drawn at twice the sheet's tile size, showing tile 0.
		perso = new perso(CAMERA_LARGEUR / 2, CAMERA_HAUTEUR / 3,
				personnage.getWidth(), personnage.getHeight(), personnage,
				vbom);
		perso.setScale(2);
		perso.setCurrentTileIndex(0);
		scene.attachChild(perso);
		// The strip copies the player's top-left and width and is only 5 px tall, so trees stop
		// the player along roughly the top of the sprite rather than its whole body.
		centre = new Rectangle(perso.getX(), perso.getY(), perso.getWidth(), 5,
				vbom);
		centre.setAlpha(0);
		centre.setScale(2);
		scene.attachChild(centre);
		// Pour mettre 2 mobs
		mob1 = new perso(10, CAMERA_HAUTEUR / 2, ennemi1.getWidth(),
				ennemi1.getHeight(), ennemi1, vbom);
		// The two mobs start near the left and right edges at half height, scaled by 3. Each has a
		// transparent probe strip that follows its top-left corner.
		mob1.setScale(3);
		mob1.setCurrentTileIndex(0);
		centremob1 = new Rectangle(mob1.getX(), mob1.getY(), mob1.getWidth(),
				5, vbom);
		centremob1.setAlpha(0);
		scene.attachChild(centremob1);
		scene.attachChild(mob1);

		mob2 = new perso(CAMERA_LARGEUR - 10, CAMERA_HAUTEUR / 2,
				ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom);
		mob2.setScale(3);
		mob2.setCurrentTileIndex(0);
		centremob2 = new Rectangle(mob2.getX(), mob2.getY(), mob2.getWidth(),
				5, vbom);
		centremob2.setAlpha(0);
		scene.attachChild(centremob2);
		scene.attachChild(mob2);
		// A one-shot 0.42 s timer delays the start of mob movement, the clock and the coin counter
		// until just after the scene begins.
		scene.registerUpdateHandler(new TimerHandler(0.42f, false,
				new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						// Mob update every 0.008 s, about 125 ticks per second. Each tick may pick
						// a heading, then moves each mob 1 px along its heading or steps it back
						// off a tree.
						scene.registerUpdateHandler(new TimerHandler(0.008f,
								true, new ITimerCallback() {

									@Override
									public void onTimePassed(
											TimerHandler pTimerHandler) {
										compteur++;
										// After 100 ticks a new heading is drawn at random from 1
										// to 4 and redrawn until it does not head toward an edge
										// within 100 px. For a mob at x = 50, heading 2 (toward
										// smaller x) is rejected because it needs x > 100.
										if (compteur == 100) {
											boolean ok = false;
											while (ok == false) {
												direction1 = (int) (Math
														.random() * 4 + 1);
												if (direction1 == 1
														&& mob1.getX() < CAMERA_LARGEUR - 100) {
													ok = true;
												}
												if (direction1 == 2
														&& mob1.getX() > 100) {
													ok = true;
												}
												if (direction1 == 3
														&& mob1.getY() > 100) {
													ok = true;
												}
												if (direction1 == 4
														&& mob1.getY() < CAMERA_HAUTEUR - 100) {
													ok = true;
												}
											}
											compteur = 0;
										}
										// The probe is moved to the mob's position before the tree
										// test, so the test uses where the mob stands now, before
										// this tick's 1 px move.
										centremob1.setPosition(mob1.getX(),
												mob1.getY());
										if (direction1 == 1) {
											// The three-frame walk cycle, 100 ms per frame without
											// looping, restarts only after the previous run has
											// finished, so calling it every tick does not reset
											// it.
											if (!mob1.isAnimationRunning()) {
												mob1.animate(new long[] { 100,
														100, 100 }, 6, 8, false);
											}
											// On a tree hit the mob steps 1 px back against its
											// heading, and compteur is set to 99 so the next
											// tick's increment reaches 100 and draws a new
											// heading.
											if ((centremob1
													.collidesWith(arbre1))
													|| (centremob1
															.collidesWith(arbre2))
													|| (centremob1
															.collidesWith(arbre3))
													|| (centremob1
															.collidesWith(arbre4))
													|| (centremob1
															.collidesWith(arbre5))
													|| (centremob1
															.collidesWith(arbre6))
													|| (centremob1
															.collidesWith(arbre7))
													|| (centremob1
															.collidesWith(arbre8))
													|| (centremob1
															.collidesWith(arbre9))
													|| (centremob1
															.collidesWith(arbre10))
													|| (centremob1
															.collidesWith(arbre11))
													|| (centremob1
															.collidesWith(arbre12))
													|| (centremob1
															.collidesWith(arbre13))
													|| (centremob1
															.collidesWith(arbre14))
													|| (centremob1
															.collidesWith(arbre15))
													|| (centremob1
															.collidesWith(arbre16))
													|| (centremob1
															.collidesWith(arbre17))
													|| (centremob1
															.collidesWith(arbre18))
													|| (centremob1
															.collidesWith(arbre19))
													|| (centremob1
															.collidesWith(arbre20))
													|| (centremob1
															.collidesWith(arbre21))
													|| (centremob1
															.collidesWith(arbre22))
													|| (centremob1
															.collidesWith(arbre23))
													|| (centremob1
															.collidesWith(arbre24))
													|| (centremob1
															.collidesWith(arbre25))
													|| (centremob1
															.collidesWith(arbre26))
													|| (centremob1
															.collidesWith(arbre27))
													|| (centremob1
															.collidesWith(arbre28))) {

												mob1.setPosition(
														mob1.getX() - 1,
														mob1.getY());
												compteur = 99;
											} else {
												mob1.setPosition(
														mob1.getX() + 1,
														mob1.getY());
											}
										}
										// Heading 2 mirrors heading 1: the mob walks toward
										// smaller x with tiles 3–5 and steps back toward larger x
										// on a tree hit.
										if (direction1 == 2) {
											if (!mob1.isAnimationRunning()) {
												mob1.animate(new long[] { 100,
														100, 100 }, 3, 5, false);
											}
											if ((centremob1.collidesWith(arbre1))
													|| (centremob1
															.collidesWith(arbre2))
													|| (centremob1
															.collidesWith(arbre3))
													|| (centremob1
															.collidesWith(arbre4))
													|| (centremob1
															.collidesWith(arbre5))
													|| (centremob1
															.collidesWith(arbre6))
													|| (centremob1
															.collidesWith(arbre7))
													|| (centremob1
															.collidesWith(arbre8))
													|| (centremob1
															.collidesWith(arbre9))
													|| (centremob1
															.collidesWith(arbre10))
													|| (centremob1
															.collidesWith(arbre11))
													|| (centremob1
															.collidesWith(arbre12))
													|| (centremob1
															.collidesWith(arbre13))
													|| (centremob1
															.collidesWith(arbre14))
													|| (centremob1
															.collidesWith(arbre15))
													|| (centremob1
															.collidesWith(arbre16))
													|| (centremob1
															.collidesWith(arbre17))
													|| (centremob1
															.collidesWith(arbre18))
													|| (centremob1
															.collidesWith(arbre19))
													|| (centremob1
															.collidesWith(arbre20))
													|| (centremob1
															.collidesWith(arbre21))
													|| (centremob1
															.collidesWith(arbre22))
													|| (centremob1
															.collidesWith(arbre23))
													|| (centremob1
															.collidesWith(arbre24))
													|| (centremob1
															.collidesWith(arbre25))
													|| (centremob1
															.collidesWith(arbre26))
													|| (centremob1
															.collidesWith(arbre27))
													|| (centremob1
															.collidesWith(arbre28))) {
												mob1.setPosition(
														mob1.getX() + 1,
														mob1.getY());
												compteur = 99;
											} else {
												mob1.setPosition(
														mob1.getX() - 1,
														mob1.getY());
											}
										}
										// Heading 3 walks toward smaller y with tiles 9–11,
										// stepping back toward larger y on a tree hit.
										if (direction1 == 3) {
											if (!mob1.isAnimationRunning()) {
												mob1.animate(new long[] { 100,
														100, 100 }, 9, 11,
														false);
											}
											if ((centremob1
													.collidesWith(arbre1))
													|| (centremob1
															.collidesWith(arbre2))
													|| (centremob1
															.collidesWith(arbre3))
													|| (centremob1
															.collidesWith(arbre4))
													|| (centremob1
															.collidesWith(arbre5))
													|| (centremob1
															.collidesWith(arbre6))
													|| (centremob1
															.collidesWith(arbre7))
													|| (centremob1
															.collidesWith(arbre8))
													|| (centremob1
															.collidesWith(arbre9))
													|| (centremob1
															.collidesWith(arbre10))
													|| (centremob1
															.collidesWith(arbre11))
													|| (centremob1
															.collidesWith(arbre12))
													|| (centremob1
															.collidesWith(arbre13))
													|| (centremob1
															.collidesWith(arbre14))
													|| (centremob1
															.collidesWith(arbre15))
													|| (centremob1
															.collidesWith(arbre16))
													|| (centremob1
															.collidesWith(arbre17))
													|| (centremob1
															.collidesWith(arbre18))
													|| (centremob1
															.collidesWith(arbre19))
													|| (centremob1
															.collidesWith(arbre20))
													|| (centremob1
															.collidesWith(arbre21))
													|| (centremob1
															.collidesWith(arbre22))
													|| (centremob1
															.collidesWith(arbre23))
													|| (centremob1
															.collidesWith(arbre24))
													|| (centremob1
															.collidesWith(arbre25))
													|| (centremob1
															.collidesWith(arbre26))
													|| (centremob1
															.collidesWith(arbre27))
													|| (centremob1
															.collidesWith(arbre28))) {
												mob1.setPosition(
														mob1.getX(),
														mob1.getY() + 1);
												compteur = 99;
											} else {
												mob1.setPosition(
														mob1.getX(),
														mob1.getY() - 1);
											}
										}

										// Heading 4 walks toward larger y with tiles 0–2, stepping
										// back toward smaller y on a tree hit.
										if (direction1 == 4) {
											if (!mob1.isAnimationRunning()) {
												mob1.animate(new long[] { 100,
														100, 100 }, 0, 2, false);
											}
											if ((centremob1.collidesWith(arbre1))
													|| (centremob1
															.collidesWith(arbre2))
													|| (centremob1
															.collidesWith(arbre3))
													|| (centremob1
															.collidesWith(arbre4))
													|| (centremob1
															.collidesWith(arbre5))
													|| (centremob1
															.collidesWith(arbre6))
													|| (centremob1
															.collidesWith(arbre7))
													|| (centremob1
															.collidesWith(arbre8))
													|| (centremob1
															.collidesWith(arbre9))
													|| (centremob1
															.collidesWith(arbre10))
													|| (centremob1
															.collidesWith(arbre11))
													|| (centremob1
															.collidesWith(arbre12))
													|| (centremob1
															.collidesWith(arbre13))
													|| (centremob1
															.collidesWith(arbre14))
													|| (centremob1
															.collidesWith(arbre15))
													|| (centremob1
															.collidesWith(arbre16))
													|| (centremob1
															.collidesWith(arbre17))
													|| (centremob1
															.collidesWith(arbre18))
													|| (centremob1
															.collidesWith(arbre19))
													|| (centremob1
															.collidesWith(arbre20))
													|| (centremob1
															.collidesWith(arbre21))
													|| (centremob1
															.collidesWith(arbre22))
													|| (centremob1
															.collidesWith(arbre23))
													|| (centremob1
															.collidesWith(arbre24))
													|| (centremob1
															.collidesWith(arbre25))
													|| (centremob1
															.collidesWith(arbre26))
													|| (centremob1
															.collidesWith(arbre27))
													|| (centremob1
															.collidesWith(arbre28))) {
												mob1.setPosition(
														mob1.getX(),
														mob1.getY() - 1);
												compteur = 99;
											} else {
												mob1.setPosition(
														mob1.getX(),
														mob1.getY() + 1);
											}
										}
										// Mob2 repeats the same heading choice, probe sync,
										// animation and tree bounce, using its own compteur2,
										// direction2 and centremob2, so the two mobs change
										// direction independently.
										compteur2++;
										if (compteur2 == 100) {
											boolean ok = false;
											while (ok == false) {
												direction2 = (int) (Math
														.random() * 4 + 1);
												if (direction2 == 1
														&& mob2.getX() < CAMERA_LARGEUR - 100) {
													ok = true;
												}
												if (direction2 == 2
														&& mob2.getX() > 100) {
													ok = true;
												}
												if (direction2 == 3
														&& mob2.getY() > 100) {
													ok = true;
												}
												if (direction2 == 4
														&& mob2.getY() < CAMERA_HAUTEUR - 100) {
													ok = true;
												}
											}
											compteur2 = 0;
										}
										centremob2.setPosition(mob2.getX(),
												mob2.getY());
										if (direction2 == 1) {
											if (!mob2.isAnimationRunning()) {
												mob2.animate(new long[] { 100,
														100, 100 }, 6, 8, false);
											}
											if ((centremob2
													.collidesWith(arbre1))
													|| (centremob2
															.collidesWith(arbre2))
													|| (centremob2
															.collidesWith(arbre3))
													|| (centremob2
															.collidesWith(arbre4))
													|| (centremob2
															.collidesWith(arbre5))
													|| (centremob2
															.collidesWith(arbre6))
													|| (centremob2
															.collidesWith(arbre7))
													|| (centremob2
															.collidesWith(arbre8))
													|| (centremob2
															.collidesWith(arbre9))
													|| (centremob2
															.collidesWith(arbre10))
													|| (centremob2
															.collidesWith(arbre11))
													|| (centremob2
															.collidesWith(arbre12))
													|| (centremob2
															.collidesWith(arbre13))
													|| (centremob2
															.collidesWith(arbre14))
													|| (centremob2
															.collidesWith(arbre15))
													|| (centremob2
															.collidesWith(arbre16))
													|| (centremob2
															.collidesWith(arbre17))
													|| (centremob2
															.collidesWith(arbre18))
													|| (centremob2
															.collidesWith(arbre19))
													|| (centremob2
															.collidesWith(arbre20))
													|| (centremob2
															.collidesWith(arbre21))
													|| (centremob2
															.collidesWith(arbre22))
													|| (centremob2
															.collidesWith(arbre23))
													|| (centremob2
															.collidesWith(arbre24))
													|| (centremob2
															.collidesWith(arbre25))
													|| (centremob2
															.collidesWith(arbre26))
													|| (centremob2
															.collidesWith(arbre27))
													|| (centremob2
															.collidesWith(arbre28))) {
												mob2.setPosition(
														mob2.getX() - 1,
														mob2.getY());
												compteur2 = 99;
											} else {
												mob2.setPosition(
														mob2.getX() + 1,
														mob2.getY());
											}
										}
										if (direction2 == 2) {
											if (!mob2.isAnimationRunning()) {
												mob2.animate(new long[] { 100,
														100, 100 }, 3, 5, false);
											}
											if ((centremob2
													.collidesWith(arbre1))
													|| (centremob2
															.collidesWith(arbre2))
													|| (centremob2
															.collidesWith(arbre3))
													|| (centremob2
															.collidesWith(arbre4))
													|| (centremob2
															.collidesWith(arbre5))
													|| (centremob2
															.collidesWith(arbre6))
													|| (centremob2
															.collidesWith(arbre7))
													|| (centremob2
															.collidesWith(arbre8))
													|| (centremob2
															.collidesWith(arbre9))
													|| (centremob2
															.collidesWith(arbre10))
													|| (centremob2
															.collidesWith(arbre11))
													|| (centremob2
															.collidesWith(arbre12))
													|| (centremob2
															.collidesWith(arbre13))
													|| (centremob2
															.collidesWith(arbre14))
													|| (centremob2
															.collidesWith(arbre15))
													|| (centremob2
															.collidesWith(arbre16))
													|| (centremob2
															.collidesWith(arbre17))
													|| (centremob2
															.collidesWith(arbre18))
													|| (centremob2
															.collidesWith(arbre19))
													|| (centremob2
															.collidesWith(arbre20))
													|| (centremob2
															.collidesWith(arbre21))
													|| (centremob2
															.collidesWith(arbre22))
													|| (centremob2
															.collidesWith(arbre23))
													|| (centremob2
															.collidesWith(arbre24))
													|| (centremob2
															.collidesWith(arbre25))
													|| (centremob2
															.collidesWith(arbre26))
													|| (centremob2
															.collidesWith(arbre27))
													|| (centremob2
															.collidesWith(arbre28))) {
												mob2.setPosition(
														mob2.getX() + 1,
														mob2.getY());
												compteur2 = 99;
											} else {
												mob2.setPosition(
														mob2.getX() - 1,
														mob2.getY());
											}
										}
										if (direction2 == 3) {
											if (!mob2.isAnimationRunning()) {
												mob2.animate(new long[] { 100,
														100, 100 }, 9, 11,
														false);
											}
											if ((centremob2
													.collidesWith(arbre1))
													|| (centremob2
															.collidesWith(arbre2))
													|| (centremob2
															.collidesWith(arbre3))
													|| (centremob2
															.collidesWith(arbre4))
													|| (centremob2
															.collidesWith(arbre5))
													|| (centremob2
															.collidesWith(arbre6))
													|| (centremob2
															.collidesWith(arbre7))
													|| (centremob2
															.collidesWith(arbre8))
													|| (centremob2
															.collidesWith(arbre9))
													|| (centremob2
															.collidesWith(arbre10))
													|| (centremob2
															.collidesWith(arbre11))
													|| (centremob2
															.collidesWith(arbre12))
													|| (centremob2
															.collidesWith(arbre13))
													|| (centremob2
															.collidesWith(arbre14))
													|| (centremob2
															.collidesWith(arbre15))
													|| (centremob2
															.collidesWith(arbre16))
													|| (centremob2
															.collidesWith(arbre17))
													|| (centremob2
															.collidesWith(arbre18))
													|| (centremob2
															.collidesWith(arbre19))
													|| (centremob2
															.collidesWith(arbre20))
													|| (centremob2
															.collidesWith(arbre21))
													|| (centremob2
															.collidesWith(arbre22))
													|| (centremob2
															.collidesWith(arbre23))
													|| (centremob2
															.collidesWith(arbre24))
													|| (centremob2
															.collidesWith(arbre25))
													|| (centremob2
															.collidesWith(arbre26))
													|| (centremob2
															.collidesWith(arbre27))
													|| (centremob2
															.collidesWith(arbre28))) {
												mob2.setPosition(
														mob2.getX(),
														mob2.getY() + 1);
												compteur2 = 99;
											} else {
												mob2.setPosition(
														mob2.getX(),
														mob2.getY() - 1);
											}
										}

										if (direction2 == 4) {
											if (!mob2.isAnimationRunning()) {
												mob2.animate(new long[] { 100,
														100, 100 }, 0, 2, false);
											}
											if ((centremob2
													.collidesWith(arbre1))
													|| (centremob2
															.collidesWith(arbre2))
													|| (centremob2
															.collidesWith(arbre3))
													|| (centremob2
															.collidesWith(arbre4))
													|| (centremob2
															.collidesWith(arbre5))
													|| (centremob2
															.collidesWith(arbre6))
													|| (centremob2
															.collidesWith(arbre7))
													|| (centremob2
															.collidesWith(arbre8))
													|| (centremob2
															.collidesWith(arbre9))
													|| (centremob2
															.collidesWith(arbre10))
													|| (centremob2
															.collidesWith(arbre11))
													|| (centremob2
															.collidesWith(arbre12))
													|| (centremob2
															.collidesWith(arbre13))
													|| (centremob2
															.collidesWith(arbre14))
													|| (centremob2
															.collidesWith(arbre15))
													|| (centremob2
															.collidesWith(arbre16))
													|| (centremob2
															.collidesWith(arbre17))
													|| (centremob2
															.collidesWith(arbre18))
													|| (centremob2
															.collidesWith(arbre19))
													|| (centremob2
															.collidesWith(arbre20))
													|| (centremob2
															.collidesWith(arbre21))
													|| (centremob2
															.collidesWith(arbre22))
													|| (centremob2
															.collidesWith(arbre23))
													|| (centremob2
															.collidesWith(arbre24))
													|| (centremob2
															.collidesWith(arbre25))
													|| (centremob2
															.collidesWith(arbre26))
													|| (centremob2
															.collidesWith(arbre27))
													|| (centremob2
															.collidesWith(arbre28))) {
												mob2.setPosition(
														mob2.getX(),
														mob2.getY() - 1);
												compteur2 = 99;
											} else {
												mob2.setPosition(
														mob2.getX(),
														mob2.getY() + 1);
											}
										}
									}
								}));
						// The coin counter starts from the formatted resource string with 0
						// collected out of piecestotal. Each pickup rebuilds it with the new
						// count.
						String pieces_requise = getResources().getString(R.string.pieces_requise,0,piecestotal);
						chrono2 = new Text(CAMERA_LARGEUR / 2 - 30, 0,
								font, pieces_requise, vbom);
						scene.attachChild(chrono2);
						// Coin icon placed one and a half counter widths right of the counter's x,
						// two coin heights down.
						piecea = new Sprite(
								chrono2.getX() + chrono2.getWidth() * 1.5f,
								piece1.getHeight() * 2, piece.getWidth() / 10,
								piece.getHeight() / 10, piece, vbom);
						piecea.setScale(3);
						scene.attachChild(piecea);
						chrono = new Text(CAMERA_LARGEUR / 3, 0, font, "2 : 00", vbom);
						scene.attachChild(chrono);
						// Clock tick every second. It removes the old clock text, formats temps as
						// minutes and seconds, handles the end of the level at zero, then
						// decrements temps and attaches the new text.
						scene.registerUpdateHandler(new TimerHandler(1f, true,
								new ITimerCallback() {
									public void onTimePassed(TimerHandler pTimerHandler) {
										scene.detachChild(chrono);

										String temps2 = "";
										// Seconds are not zero-padded except at exactly 120. For
										// example 135 shows "2 : 15", 120 shows "2 : 00", 65 shows
										// "1 : 5" and 30 shows "0 : 30". An hourglass can push
										// temps above 120, which the first branch covers.
										if (temps > 120) {
											temps2 = "2 : " + (temps - 120);
										}
										if (temps == 120) {
											temps2 = "2 : 00";
										}
										if (temps >= 60 && temps < 120) {
											temps2 = "1 : " + (temps - 60);
										}
										if (temps < 60 && temps > 0) {
											temps2 = "0 : " + (temps);
										}
										// Once temps drops below 1 the clock stops itself, the
										// player is removed, and the outcome is decided. With
										// piecestotal at 5, holding 5 or more coins and at least
										// one life wins.
										if (temps < 1) {
											temps2 = "0 : 0";
											scene.unregisterUpdateHandler(pTimerHandler);
											if (pieces >= piecestotal && vie > 0) {
												scene.detachChild(perso);
												Text gagne = new Text(CAMERA_LARGEUR / 3,
														CAMERA_HAUTEUR / 3, font3, gagnetexte,
														vbom);
												scene.attachChild(gagne);
												scene.registerUpdateHandler(new TimerHandler(
														3f, false, new ITimerCallback() {

															@Override
															public void onTimePassed(
																	TimerHandler pTimerHandler) {
																// After 3 s the win screen opens with level number
																// 2, whether a life was lost, and every per-level
																// counter as extras. finish() then closes this
																// level.
																Intent intent = new Intent(
																		NiveauC.this,
																		Gagne.class);
																intent.putExtra("niveau", 2);
																intent.putExtra("vieperdu",
																		vieperdu);
																intent.putExtra("ennemis",
																		total_ennemitue);
																intent.putExtra("pieces",
																		total_pieceramasse);
																intent.putExtra("boucliers",
																		total_bouclierramasse);
																intent.putExtra("coeurs",
																		total_coeurramasse);
																intent.putExtra("balles",
																		total_balleutilise);
																intent.putExtra("sabliers",
																		total_sablierramasse);
																intent.putExtra("boites",
																		total_boiteramasse);
																startActivity(intent);
																finish();
															}
														}));
											} else {
												// Any other outcome at zero shows the lose message,
												// and after 3 s returns to Choix.
												scene.detachChild(perso);
												Text perdu = new Text(CAMERA_LARGEUR / 3,
														CAMERA_HAUTEUR / 3, font3, perdutexte,
														vbom);
												scene.attachChild(perdu);
												scene.registerUpdateHandler(new TimerHandler(
														3f, false, new ITimerCallback() {

															@Override
															public void onTimePassed(
																	TimerHandler pTimerHandler) {
																Intent intent = new Intent(
																		NiveauC.this,
																		Choix.class);
																startActivity(intent);
																finish();
															}
														}));
											}
										}
										// temps is decremented after formatting, so the first tick
										// shows "2 : 00" and leaves 119 for the next.
										temps = temps - 1;
										chrono = new Text(CAMERA_LARGEUR / 3, 0, font, temps2,
												vbom);
										scene.attachChild(chrono);
									}
								}));
					}
				}));
		// The stick sits near the bottom-right corner, offset 2.5 base widths from the right and
		// 1.5 base heights from the bottom. It reports knob values from −1 to 1 on each axis every
		// 0.01 s.
		this.analogOnScreenControl = new AnalogOnScreenControl(
				CAMERA_LARGEUR
						- this.mOnScreenControlBaseTextureRegion.getWidth()
						* 2.5f,
				CAMERA_HAUTEUR
						- this.mOnScreenControlBaseTextureRegion.getHeight()
						* 1.5f, this.camera,
				this.mOnScreenControlBaseTextureRegion,
				this.mOnScreenControlKnobTextureRegion, 0.01f, 0, vbom,
				new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
					@Override
					public void onControlChange(
							final BaseOnScreenControl pBaseOnScreenControl,
							final float pValueX, final float pValueY) {
						// atan2 takes x first, so angle 0 points toward larger y. Dividing by π/2,
						// adding 2, rounding and taking mod 4 gives: (0,1) → 2, (1,0) → 3, (−1,0)
						// → 1, and (0,−1) → π → 4 → 0. A centred knob (0,0) gives 2.
						double dir = (Math.atan2(pValueX, pValueY)
								/ (Math.PI / 2) + 2.0);
						direction = ((int) Math.round(dir)) % 4;
						// The move is applied only while the player is inside the margins. With W
						// = 1280 and H = 720 the right limit is 1280 − 45 = 1235 and the bottom
						// limit is 720 − 42 = 678, with the left and top limits at 1.
						if ((perso.getX() < CAMERA_LARGEUR - (CAMERA_LARGEUR / 28))
								&& (perso.getY() < CAMERA_HAUTEUR
										- (CAMERA_HAUTEUR / 17))
								&& (perso.getX() > 1) && (perso.getY() > 1)) {
							perso.setPosition((perso.getX() + (vitesseperso * pValueX)),
									(perso.getY() + (vitesseperso * pValueY)));
						}
						// Past a margin the player is pushed back 1 px per update instead of
						// moving, which brings it back inside for the next update.
						if (perso.getX() >= CAMERA_LARGEUR
								- (CAMERA_LARGEUR / 28)) {
							perso.setPosition(perso.getX() - 1, perso.getY());
						}
						if (perso.getY() >= CAMERA_HAUTEUR
								- (CAMERA_HAUTEUR / 17)) {
							perso.setPosition(perso.getX(), perso.getY() - 1);
						}
						if (perso.getX() <= 1) {
							perso.setPosition(perso.getX() + 1, perso.getY());
						}
						if (perso.getY() <= 1) {
							perso.setPosition(perso.getX(), perso.getY() + 1);
						}
						centre.setPosition(perso.getX(), perso.getY());
						// If the probe hits a tree, the y part of the move is undone, which lets
						// the player slide along x. If it still hits, the x part is undone and the
						// y part redone. From (100,200) with speed 2 and knob (0.5,0.5): (101,201)
						// → (101,200) → (100,201).
						if ((centre.collidesWith(arbre1))
								|| (centre.collidesWith(arbre2))
								|| (centre.collidesWith(arbre3))
								|| (centre.collidesWith(arbre4))
								|| (centre.collidesWith(arbre5))
								|| (centre.collidesWith(arbre6))
								|| (centre.collidesWith(arbre7))
								|| (centre.collidesWith(arbre8))
								|| (centre.collidesWith(arbre9))
								|| (centre.collidesWith(arbre10))
								|| (centre.collidesWith(arbre11))
								|| (centre.collidesWith(arbre12))
								|| (centre.collidesWith(arbre13))
								|| (centre.collidesWith(arbre14))
								|| (centre.collidesWith(arbre15))
								|| (centre.collidesWith(arbre16))
								|| (centre.collidesWith(arbre17))
								|| (centre.collidesWith(arbre18))
								|| (centre.collidesWith(arbre19))
								|| (centre.collidesWith(arbre20))
								|| (centre.collidesWith(arbre21))
								|| (centre.collidesWith(arbre22))
								|| (centre.collidesWith(arbre23))
								|| (centre.collidesWith(arbre24))
								|| (centre.collidesWith(arbre25))
								|| (centre.collidesWith(arbre26))
								|| (centre.collidesWith(arbre27))
								|| (centre.collidesWith(arbre28))) {
							perso.setPosition(perso.getX(), perso.getY()
									- (vitesseperso * pValueY));
							centre.setPosition(perso.getX(), perso.getY());
							if ((centre.collidesWith(arbre1))
									|| (centre.collidesWith(arbre2))
									|| (centre.collidesWith(arbre3))
									|| (centre.collidesWith(arbre4))
									|| (centre.collidesWith(arbre5))
									|| (centre.collidesWith(arbre6))
									|| (centre.collidesWith(arbre7))
									|| (centre.collidesWith(arbre8))
									|| (centre.collidesWith(arbre9))
									|| (centre.collidesWith(arbre10))
									|| (centre.collidesWith(arbre11))
									|| (centre.collidesWith(arbre12))
									|| (centre.collidesWith(arbre13))
									|| (centre.collidesWith(arbre14))
									|| (centre.collidesWith(arbre15))
									|| (centre.collidesWith(arbre16))
									|| (centre.collidesWith(arbre17))
									|| (centre.collidesWith(arbre18))
									|| (centre.collidesWith(arbre19))
									|| (centre.collidesWith(arbre20))
									|| (centre.collidesWith(arbre21))
									|| (centre.collidesWith(arbre22))
									|| (centre.collidesWith(arbre23))
									|| (centre.collidesWith(arbre24))
									|| (centre.collidesWith(arbre25))
									|| (centre.collidesWith(arbre26))
									|| (centre.collidesWith(arbre27))
									|| (centre.collidesWith(arbre28))) {
								perso.setPosition(perso.getX()
										- (vitesseperso * pValueX), perso.getY()
										+ (vitesseperso * pValueY));
							}
						}
						// Each coin is collected once while its flag is true: it is hidden, the
						// win count and statistic go up, and the counter text is rebuilt with the
						// new total.
						if (perso.collidesWith(piece1) && piece1actif) {
							total_pieceramasse ++;
							piece1.setAlpha(0);
							pieces++;
							piece1actif = false;
							scene.detachChild(chrono2);
							String pieces_requise = getResources().getString(R.string.pieces_requise,pieces,piecestotal);
							chrono2 = new Text(CAMERA_LARGEUR / 2 - 30,
									0,
									font, pieces_requise,
									vbom);
							scene.attachChild(chrono2);

						}
						if (perso.collidesWith(piece2) && piece2actif) {
							total_pieceramasse ++;
							piece2actif = false;
							piece2.setAlpha(0);
							pieces++;
							scene.detachChild(chrono2);
							String pieces_requise = getResources().getString(R.string.pieces_requise,pieces,piecestotal);
							chrono2 = new Text(CAMERA_LARGEUR / 2 - 30,
									0,
									font, pieces_requise,
									vbom);
							scene.attachChild(chrono2);

						}
						if (perso.collidesWith(piece3) && piece3actif) {
							total_pieceramasse ++;
							piece3actif = false;
							piece3.setAlpha(0);
							pieces++;
							scene.detachChild(chrono2);
							String pieces_requise = getResources().getString(R.string.pieces_requise,pieces,piecestotal);
							chrono2 = new Text(CAMERA_LARGEUR / 2 - 30,
									0
									, font, pieces_requise,
									vbom);
							scene.attachChild(chrono2);

						}
						// Opening the crate hides it and picks one bonus at random from 1 to 5: 1
						// a coin, 2 ammo, 3 a shield, 4 a heart, 5 an hourglass. The bonus is
						// placed at a random spot off the trees, using the same retry loop as the
						// crate.
						if (perso.collidesWith(boite1) && boite1actif) {
							total_boiteramasse++;
							boite1actif = false;
							boite1.setAlpha(0);
							int objet = (int) (Math.random() * 5 + 1);
							int alea = (int) (Math.random()
									* CAMERA_LARGEUR - 20 + 1);
							int alea2 = (int) (Math.random()
									* CAMERA_HAUTEUR - 20 + 1);
							// Reusing piece3 means a new crate coin moves the existing one if it
							// was not yet collected; there is still only one crate coin on the
							// field.
							if (objet == 1) {
								piece3.setPosition(alea, alea2);
								while ((piece3.collidesWith(arbre1))
										|| (piece3.collidesWith(arbre2))
										|| (piece3.collidesWith(arbre3))
										|| (piece3.collidesWith(arbre4))
										|| (piece3.collidesWith(arbre5))
										|| (piece3.collidesWith(arbre6))
										|| (piece3.collidesWith(arbre7))
										|| (piece3.collidesWith(arbre8))
										|| (piece3.collidesWith(arbre9))
										|| (piece3.collidesWith(arbre10))
										|| (piece3.collidesWith(arbre11))
										|| (piece3.collidesWith(arbre12))
										|| (piece3.collidesWith(arbre13))
										|| (piece3.collidesWith(arbre14))
										|| (piece3.collidesWith(arbre15))
										|| (piece3.collidesWith(arbre16))
										|| (piece3.collidesWith(arbre17))
										|| (piece3.collidesWith(arbre18))
										|| (piece3.collidesWith(arbre19))
										|| (piece3.collidesWith(arbre20))
										|| (piece3.collidesWith(arbre21))
										|| (piece3.collidesWith(arbre22))
										|| (piece3.collidesWith(arbre23))
										|| (piece3.collidesWith(arbre24))
										|| (piece3.collidesWith(arbre25))
										|| (piece3.collidesWith(arbre26))
										|| (piece3.collidesWith(arbre27))
										|| (piece3.collidesWith(arbre28))) {
									alea = (int) (Math.random()
											* CAMERA_LARGEUR - 20 + 1);
									alea2 = (int) (Math.random()
											* CAMERA_HAUTEUR - 20 + 1);
									piece3.setPosition(alea, alea2);
								}
								piece3.setAlpha(1);
								piece3actif = true;
							}
							if (objet == 2) {
								bonusmunitionactif = true;
								bonusmunition1.setPosition(alea, alea2);
								while ((bonusmunition1.collidesWith(arbre1))
										|| (bonusmunition1.collidesWith(arbre2))
										|| (bonusmunition1.collidesWith(arbre3))
										|| (bonusmunition1.collidesWith(arbre4))
										|| (bonusmunition1.collidesWith(arbre5))
										|| (bonusmunition1.collidesWith(arbre6))
										|| (bonusmunition1.collidesWith(arbre7))
										|| (bonusmunition1.collidesWith(arbre8))
										|| (bonusmunition1.collidesWith(arbre9))
										|| (bonusmunition1
												.collidesWith(arbre10))
										|| (bonusmunition1
												.collidesWith(arbre11))
										|| (bonusmunition1
												.collidesWith(arbre12))
										|| (bonusmunition1
												.collidesWith(arbre13))
										|| (bonusmunition1
												.collidesWith(arbre14))
										|| (bonusmunition1
												.collidesWith(arbre15))
										|| (bonusmunition1
												.collidesWith(arbre16))
										|| (bonusmunition1
												.collidesWith(arbre17))
										|| (bonusmunition1
												.collidesWith(arbre18))
										|| (bonusmunition1
												.collidesWith(arbre19))
										|| (bonusmunition1
												.collidesWith(arbre20))
										|| (bonusmunition1
												.collidesWith(arbre21))
										|| (bonusmunition1
												.collidesWith(arbre22))
										|| (bonusmunition1
												.collidesWith(arbre23))
										|| (bonusmunition1
												.collidesWith(arbre24))
										|| (bonusmunition1
												.collidesWith(arbre25))
										|| (bonusmunition1
												.collidesWith(arbre26))
										|| (bonusmunition1
												.collidesWith(arbre27))
										|| (bonusmunition1
												.collidesWith(arbre28))) {
									alea = (int) (Math.random()
											* CAMERA_LARGEUR - 20 + 1);
									alea2 = (int) (Math.random()
											* CAMERA_HAUTEUR - 20 + 1);
									bonusmunition1.setPosition(alea, alea2);
								}
								bonusmunition1.setAlpha(1);
							}
							if (objet == 3) {
								bonusbouclieractif = true;
								bonusbouclier1.setPosition(alea, alea2);
								while ((bonusbouclier1.collidesWith(arbre1))
										|| (bonusbouclier1.collidesWith(arbre2))
										|| (bonusbouclier1.collidesWith(arbre3))
										|| (bonusbouclier1.collidesWith(arbre4))
										|| (bonusbouclier1.collidesWith(arbre5))
										|| (bonusbouclier1.collidesWith(arbre6))
										|| (bonusbouclier1.collidesWith(arbre7))
										|| (bonusbouclier1.collidesWith(arbre8))
										|| (bonusbouclier1.collidesWith(arbre9))
										|| (bonusbouclier1
												.collidesWith(arbre10))
										|| (bonusbouclier1
												.collidesWith(arbre11))
										|| (bonusbouclier1
												.collidesWith(arbre12))
										|| (bonusbouclier1
												.collidesWith(arbre13))
										|| (bonusbouclier1
												.collidesWith(arbre14))
										|| (bonusbouclier1
												.collidesWith(arbre15))
										|| (bonusbouclier1
												.collidesWith(arbre16))
										|| (bonusbouclier1
												.collidesWith(arbre17))
										|| (bonusbouclier1
												.collidesWith(arbre18))
										|| (bonusbouclier1
												.collidesWith(arbre19))
										|| (bonusbouclier1
												.collidesWith(arbre20))
										|| (bonusbouclier1
												.collidesWith(arbre21))
										|| (bonusbouclier1
												.collidesWith(arbre22))
										|| (bonusbouclier1
												.collidesWith(arbre23))
										|| (bonusbouclier1
												.collidesWith(arbre24))
										|| (bonusbouclier1
												.collidesWith(arbre25))
										|| (bonusbouclier1
												.collidesWith(arbre26))
										|| (bonusbouclier1
												.collidesWith(arbre27))
										|| (bonusbouclier1
												.collidesWith(arbre28))) {
									alea = (int) (Math.random()
											* CAMERA_LARGEUR - 20 + 1);
									alea2 = (int) (Math.random()
											* CAMERA_HAUTEUR - 20 + 1);
									bonusbouclier1.setPosition(alea, alea2);
								}
								bonusbouclier1.setAlpha(1);
							}
							if (objet == 4) {
								coeurbonus.setAlpha(1);
								coeurbonus.setPosition(alea, alea2);
								while ((coeurbonus.collidesWith(arbre1))
										|| (coeurbonus.collidesWith(arbre2))
										|| (coeurbonus.collidesWith(arbre3))
										|| (coeurbonus.collidesWith(arbre4))
										|| (coeurbonus.collidesWith(arbre5))
										|| (coeurbonus.collidesWith(arbre6))
										|| (coeurbonus.collidesWith(arbre7))
										|| (coeurbonus.collidesWith(arbre8))
										|| (coeurbonus.collidesWith(arbre9))
										|| (coeurbonus.collidesWith(arbre10))
										|| (coeurbonus.collidesWith(arbre11))
										|| (coeurbonus.collidesWith(arbre12))
										|| (coeurbonus.collidesWith(arbre13))
										|| (coeurbonus.collidesWith(arbre14))
										|| (coeurbonus.collidesWith(arbre15))
										|| (coeurbonus.collidesWith(arbre16))
										|| (coeurbonus.collidesWith(arbre17))
										|| (coeurbonus.collidesWith(arbre18))
										|| (coeurbonus.collidesWith(arbre19))
										|| (coeurbonus.collidesWith(arbre20))
										|| (coeurbonus.collidesWith(arbre21))
										|| (coeurbonus.collidesWith(arbre22))
										|| (coeurbonus.collidesWith(arbre23))
										|| (coeurbonus.collidesWith(arbre24))
										|| (coeurbonus.collidesWith(arbre25))
										|| (coeurbonus.collidesWith(arbre26))
										|| (coeurbonus.collidesWith(arbre27))
										|| (coeurbonus.collidesWith(arbre28))) {
									alea = (int) (Math.random()
											* CAMERA_LARGEUR - 20 + 1);
									alea2 = (int) (Math.random()
											* CAMERA_HAUTEUR - 20 + 1);
									coeurbonus.setPosition(alea, alea2);
								}
								coeurbonusactif = true;
							}
							if (objet == 5) {
								bonussablier.setAlpha(1);
								bonussablier.setPosition(alea, alea2);
								while ((bonussablier.collidesWith(arbre1))
										|| (bonussablier.collidesWith(arbre2))
										|| (bonussablier.collidesWith(arbre3))
										|| (bonussablier.collidesWith(arbre4))
										|| (bonussablier.collidesWith(arbre5))
										|| (bonussablier.collidesWith(arbre6))
										|| (bonussablier.collidesWith(arbre7))
										|| (bonussablier.collidesWith(arbre8))
										|| (bonussablier.collidesWith(arbre9))
										|| (bonussablier.collidesWith(arbre10))
										|| (bonussablier.collidesWith(arbre11))
										|| (bonussablier.collidesWith(arbre12))
										|| (bonussablier.collidesWith(arbre13))
										|| (bonussablier.collidesWith(arbre14))
										|| (bonussablier.collidesWith(arbre15))
										|| (bonussablier.collidesWith(arbre16))
										|| (bonussablier.collidesWith(arbre17))
										|| (bonussablier.collidesWith(arbre18))
										|| (bonussablier.collidesWith(arbre19))
										|| (bonussablier.collidesWith(arbre20))
										|| (bonussablier.collidesWith(arbre21))
										|| (bonussablier.collidesWith(arbre22))
										|| (bonussablier.collidesWith(arbre23))
										|| (bonussablier.collidesWith(arbre24))
										|| (bonussablier.collidesWith(arbre25))
										|| (bonussablier.collidesWith(arbre26))
										|| (bonussablier.collidesWith(arbre27))
										|| (bonussablier.collidesWith(arbre28))) {
									alea = (int) (Math.random()
											* CAMERA_LARGEUR - 20 + 1);
									alea2 = (int) (Math.random()
											* CAMERA_HAUTEUR - 20 + 1);
									bonussablier.setPosition(alea, alea2);
								}
								bonussablieractif = true;
							}
							// Each opening schedules the crate to come back after 10.42 s at a new
							// random spot clear of trees. Until then boite1actif stays false, so
							// the invisible crate cannot be reopened.
							scene.registerUpdateHandler(new TimerHandler(10.42f,
									false, new ITimerCallback() {

										@Override
										public void onTimePassed(
												TimerHandler pTimerHandler) {
											boite1actif = true;
											int alea = (int) (Math.random()
													* CAMERA_LARGEUR - 20 + 1);
											int alea2 = (int) (Math.random()
													* CAMERA_HAUTEUR - 20 + 1);
											boite1.setPosition(alea, alea2);
											while ((boite1
													.collidesWith(arbre1))
													|| (boite1
															.collidesWith(arbre2))
													|| (boite1
															.collidesWith(arbre3))
													|| (boite1
															.collidesWith(arbre4))
													|| (boite1
															.collidesWith(arbre5))
													|| (boite1
															.collidesWith(arbre6))
													|| (boite1
															.collidesWith(arbre7))
													|| (boite1
															.collidesWith(arbre8))
													|| (boite1
															.collidesWith(arbre9))
													|| (boite1
															.collidesWith(arbre10))
													|| (boite1
															.collidesWith(arbre11))
													|| (boite1
															.collidesWith(arbre12))
													|| (boite1
															.collidesWith(arbre13))
													|| (boite1
															.collidesWith(arbre14))
													|| (boite1
															.collidesWith(arbre15))
													|| (boite1
															.collidesWith(arbre16))
													|| (boite1
															.collidesWith(arbre17))
													|| (boite1
															.collidesWith(arbre18))
													|| (boite1
															.collidesWith(arbre19))
													|| (boite1
															.collidesWith(arbre20))
													|| (boite1
															.collidesWith(arbre21))
													|| (boite1
															.collidesWith(arbre22))
													|| (boite1
															.collidesWith(arbre23))
													|| (boite1
															.collidesWith(arbre24))
													|| (boite1
															.collidesWith(arbre25))
													|| (boite1
															.collidesWith(arbre26))
													|| (boite1
															.collidesWith(arbre27))
													|| (boite1
															.collidesWith(arbre28))) {
												alea = (int) (Math.random()
														* CAMERA_LARGEUR - 20 + 1);
												alea2 = (int) (Math.random()
														* CAMERA_HAUTEUR - 20 + 1);
												boite1.setPosition(alea, alea2);
											}
											boite1.setAlpha(1);
										}
									}));

						}
						// The ammo bonus adds one shot and rebuilds the ammo count text.
						if (perso.collidesWith(bonusmunition1)
								&& bonusmunitionactif) {
							bonusmunitionactif = false;
							bonusmunition1.setAlpha(0);
							nombre_balle++;
							String balles = "" + nombre_balle;
							scene.detachChild(nombre_munition);
							nombre_munition = new Text(CAMERA_LARGEUR
									- CAMERA_LARGEUR / 10
									+ (munition1.getWidth() * 3),
									CAMERA_HAUTEUR / 35, font2, balles, vbom);
							scene.attachChild(nombre_munition);
						}
						// A heart adds a life but is undone above 3 + viesbonus. With viesbonus 1
						// and 4 lives, vie goes to 5, is set back to 4, and the hearts stay as
						// they were.
						if (perso.collidesWith(coeurbonus) && coeurbonusactif) {
							total_coeurramasse ++;
							coeurbonusactif = false;
							coeurbonus.setAlpha(0);
							vie++;
							if (vie > 3 + viesbonus) {
								vie = vie - 1;
							}
							actualiser_vie();
						}
						// An hourglass adds 15 seconds to the clock, which can take it above two
						// minutes.
						if (perso.collidesWith(bonussablier)
								&& bonussablieractif) {
							total_sablierramasse ++;
							bonussablieractif = false;
							bonussablier.setAlpha(0);
							temps = temps + 15;
						}
						// A shield turns on protection and the HUD icon, resets the seconds to the
						// base length, and replaces any running countdown with a fresh 1 s timer.
						if (perso.collidesWith(bonusbouclier1)
								&& bonusbouclieractif) {
							total_bouclierramasse ++;
							bonusbouclieractif = false;
							etatbouclier = true;
							bonusbouclier1.setAlpha(0);
							bouclier1.setAlpha(1);
							temps_bouclier = temps_bouclierbase;
							scene.unregisterUpdateHandler(gestionbouclier);
							gestionbouclier = new TimerHandler(1f, true,
									new ITimerCallback() {
										@Override
										public void onTimePassed(
												TimerHandler pTimerHandler) {
											// Each second removes the old number, counts down and
											// shows the new one. With a 10 s shield the display
											// runs 9 down to 0, and the 0 is removed in the same
											// tick.
											if (temps_bouclier > 0) {
												scene.detachChild(duree_bouclier);
												temps_bouclier--;
												String chaine = ""
														+ temps_bouclier;
												duree_bouclier = new Text(
														CAMERA_LARGEUR
																- CAMERA_LARGEUR
																/ 10
																+ (munition1
																		.getWidth() * 3),
														CAMERA_HAUTEUR
																/ 35
																+ (munition1
																		.getHeight() * 4),
														font2, chaine, vbom);
												scene.attachChild(duree_bouclier);

											}
											// At zero the shield and icon are turned off and
											// auto-reset is cleared, so the timer does not fire
											// again.
											if (temps_bouclier == 0) {
												scene.detachChild(duree_bouclier);
												etatbouclier = false;
												bouclier1.setAlpha(0);
												pTimerHandler
														.setAutoReset(false);
											}
										}
									});
							scene.registerUpdateHandler(gestionbouclier);
						}
						// The walk cycle for the current heading restarts only when the previous
						// cycle has finished and both stick axes are nonzero.
						if (direction == 0) {
							if (!perso.isAnimationRunning()
									&& pValueX != 0 && pValueY != 0) {
								perso.animate(new long[] { 100, 100, 100 }, 9,
										11, false);
							}
						} else if (direction == 1) {
							if (!perso.isAnimationRunning()
									&& pValueX != 0 && pValueY != 0) {
								perso.animate(new long[] { 100, 100, 100 }, 3,
										5, false);
							}
						} else if (direction == 2) {
							if (!perso.isAnimationRunning()
									&& pValueX != 0 && pValueY != 0) {
								perso.animate(new long[] { 100, 100, 100 }, 0,
										2, false);
							}
						} else if (direction == 3) {
							if (!perso.isAnimationRunning()
									&& pValueX != 0 && pValueY != 0) {
								perso.animate(new long[] { 100, 100, 100 }, 6,
										8, false);
							}
						}
						// Touching a visible mob costs a life only if no shield is active and the
						// grace period since the last hit has ended.
						if ((perso.collidesWith(mob1) && mob1actif)
								|| (perso.collidesWith(mob2) && mob2actif)) {

							if (!etatbouclier && temps_ecoule) {
								vieperdu = true;
								temps_ecoule = false;
								vie--;
								actualiser_vie();

								// Losing the last life removes the player, shows the lose message,
								// and after 3 s returns to Choix.
								if (vie == 0) {
									scene.detachChild(perso);
									Text perdu = new Text(CAMERA_LARGEUR / 3,
											CAMERA_HAUTEUR / 3, font3,
											perdutexte, vbom);
									scene.attachChild(perdu);
									scene.registerUpdateHandler(new TimerHandler(
											3f, false, new ITimerCallback() {
												@Override
												public void onTimePassed(
														TimerHandler pTimerHandler) {
													if (!jeu_fini) {
														jeu_fini = true;
														Intent intent = new Intent(
																NiveauC.this,
																Choix.class);
														startActivity(intent);
														finish();
													}
												}

											}));
								}
								// Starts the grace period that re-enables life loss 1.4242424 s
								// after this hit.
								scene.registerUpdateHandler(new TimerHandler(
										1.4242424f, false,
										new ITimerCallback() {
											@Override
											public void onTimePassed(
													TimerHandler pTimerHandler) {
												temps_ecoule = true;
											}
										}));
							}
						}
					}

					@Override
					public void onControlClick(
							final AnalogOnScreenControl pAnalogOnScreenControl) {
					}
				});
		// Standard alpha blending lets the stick's 0.4 and 0.3 alpha values show the scene through
		// it.
		this.analogOnScreenControl.getControlBase().setBlendFunction(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.analogOnScreenControl.getControlBase().setAlpha(0.4f);
		// The base scales by 2 around its left edge at y 128 and the knob by 2 as well.
		// refreshControlKnobPosition then re-centres the knob on the scaled base.
		this.analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
		this.analogOnScreenControl.getControlBase().setScale(2f);
		this.analogOnScreenControl.getControlKnob().setScale(2f);
		this.analogOnScreenControl.getControlKnob().setAlpha(0.3f);

		this.analogOnScreenControl.refreshControlKnobPosition();

		// The stick is set as a child scene, so it draws above the game scene and receives touches
		// before it.
		this.scene.setChildScene(this.analogOnScreenControl);
		// Fire button in the bottom-left quarter of the screen, drawn at 80 % size and half
		// transparent. Its touch handler fires the bullet.
		Tir = new Sprite(0, CAMERA_HAUTEUR - (CAMERA_HAUTEUR / 4), pad_tir,
				vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A shot needs no bullet in flight, at least one round, and the 1.4242424 s
				// cooldown since the last shot to have ended.
				if ((!balle_deja) && (nombre_balle > 0) && tempsentredeuxballe) {
					total_balleutilise ++;
					balle_deja = true;
					tempsentredeuxballe = false;
					scene.registerUpdateHandler(new TimerHandler(1.4242424f,
							false, new ITimerCallback() {
								@Override
								public void onTimePassed(
										TimerHandler pTimerHandler) {
									tempsentredeuxballe = true;
								}
							}));
					nombre_balle--;
					String balles = "" + nombre_balle;
					scene.detachChild(nombre_munition);
					nombre_munition = new Text(CAMERA_LARGEUR
							- CAMERA_LARGEUR / 10 + (munition1.getWidth() * 3),
							CAMERA_HAUTEUR / 35, font2, balles, vbom);
					scene.attachChild(nombre_munition);
					// The bullet heading comes from the player's current tile, the final frame of
					// each walk cycle: tile 11 → 0 (smaller y), 5 → 1 (smaller x), 2 → 2 (larger
					// y), 8 → 3 (larger x).
					if (perso.getCurrentTileIndex() == 11) {
						directionballe = 0;
					}
					if (perso.getCurrentTileIndex() == 5) {
						directionballe = 1;
					}
					if (perso.getCurrentTileIndex() == 2) {
						directionballe = 2;
					}
					if (perso.getCurrentTileIndex() == 8) {
						directionballe = 3;
					}

					// The bullet starts at the player's top-left using the image that matches its
					// heading, drawn at one fifth of the region's size scaled by 3.
					if (directionballe == 0) {
						balle1 = new Sprite(perso.getX(), perso.getY(),
								ballenord.getWidth() / 5,
								ballenord.getHeight() / 5, ballenord, vbom);
					}
					if (directionballe == 1) {
						balle1 = new Sprite(perso.getX(), perso.getY(),
								balleouest.getWidth() / 5,
								balleouest.getHeight() / 5, balleouest, vbom);
					}
					if (directionballe == 2) {
						balle1 = new Sprite(perso.getX(), perso.getY(),
								ballesud.getWidth() / 5,
								ballesud.getHeight() / 5, ballesud, vbom);
					}
					if (directionballe == 3) {
						balle1 = new Sprite(perso.getX(), perso.getY(),
								balleest.getWidth() / 5,
								balleest.getHeight() / 5, balleest, vbom);
					}
					balle1.setScale(3);
					scene.attachChild(balle1);
					// Every 0.010 s the bullet moves vitesseballe pixels along its heading, then
					// is checked for leaving the screen and for hitting each visible mob.
					mouvement_balle = new TimerHandler(0.010f, true,
							new ITimerCallback() {

								@Override
								public void onTimePassed(
										TimerHandler pTimerHandler) {
									if (directionballe == 0) {
										balle1.setPosition(balle1.getX(),
												balle1.getY() - (vitesseballe));
									}
									if (directionballe == 1) {
										balle1.setPosition(balle1.getX()
												- (vitesseballe), balle1.getY());
									}
									if (directionballe == 2) {
										balle1.setPosition(balle1.getX(),
												balle1.getY() + (vitesseballe));
									}
									if (directionballe == 3) {
										balle1.setPosition(balle1.getX()
												+ (vitesseballe), balle1.getY());
									}
									// Leaving the camera rectangle removes the bullet, allows a
									// new shot, and stops this timer after the current tick.
									if ((balle1.getX() < 0)
											|| (balle1.getX() > CAMERA_LARGEUR)
											|| (balle1.getY() < 0)
											|| (balle1.getY() > CAMERA_HAUTEUR)) {
										balle_deja = false;
										scene.detachChild(balle1);
										mouvement_balle.setAutoReset(false);
									}
									// A hit on mob1 counts a kill, removes the bullet and hides
									// the mob. Its coin drops where the mob stood, and a 15 s
									// timer makes the mob active again. Its movement timer keeps
									// running while it is hidden.
									if (balle1.collidesWith(mob1) && mob1actif) {
										total_ennemitue ++;
										balle_deja = false;
										scene.detachChild(balle1);
										mob1.setAlpha(0);
										mob1actif = false;
										piece1.setPosition(mob1.getX(),
												mob1.getY());
										piece1.setAlpha(1);
										piece1actif = true;
										mouvement_balle.setAutoReset(false);
										TimerHandler respawn1 = new TimerHandler(
												15f, false,
												new ITimerCallback() {
													@Override
													public void onTimePassed(
															TimerHandler pTimerHandler) {
														mob1.setAlpha(1);
														mob1actif = true;
													}
												});
										scene.registerUpdateHandler(respawn1);
									}
									// A hit on mob2 is handled the same way, dropping piece2 and
									// scheduling its own 15 s return.
									if (balle1.collidesWith(mob2) && mob2actif) {
										total_ennemitue ++;
										balle_deja = false;
										scene.detachChild(balle1);
										mob2.setAlpha(0);
										mob2actif = false;
										piece2.setPosition(mob2.getX(),
												mob2.getY());
										piece2.setAlpha(1);
										piece2actif = true;
										mouvement_balle.setAutoReset(false);
										TimerHandler respawn2 = new TimerHandler(
												15f, false,
												new ITimerCallback() {
													@Override
													public void onTimePassed(
															TimerHandler pTimerHandler) {
														mob2.setAlpha(1);
														mob2actif = true;
													}
												});
										scene.registerUpdateHandler(respawn2);
									}
								}

							});
					scene.registerUpdateHandler(mouvement_balle);
				}

				// Returning true marks the touch as handled even when no shot was fired.
				return true;
			}
		};
		// Registering the sprite as a touch area is what routes touches to onAreaTouched. Binding
		// on ACTION_DOWN keeps a press's later events going to the button it began on.
		scene.registerTouchArea(Tir);
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		Tir.setScale(0.8f);
		Tir.setAlpha(0.5f);
		scene.attachChild(Tir);
		return scene;
	}

	/**
	 * Hides every heart at or above the life count, then shows every heart below it. For vie = 4,
	 * hearts 1–4 show and 5–7 hide. With vie = 0 all are hidden, and more than 7 lives still shows
	 * only 7.
	 */
	public void actualiser_vie() {
		if (vie < 1) {
			coeur1.setAlpha(0);
		}
		if (vie < 2) {
			coeur2.setAlpha(0);
		}
		if (vie < 3) {
			coeur3.setAlpha(0);
		}
		if (vie < 4) {
			coeur4.setAlpha(0);
		}
		if (vie < 5) {
			coeur5.setAlpha(0);
		}
		if (vie < 6) {
			coeur6.setAlpha(0);
		}
		if (vie < 7) {
			coeur7.setAlpha(0);
		}
		if (vie > 0) {
			coeur1.setAlpha(1);
		}
		if (vie > 1) {
			coeur2.setAlpha(1);
		}
		if (vie > 2) {
			coeur3.setAlpha(1);
		}
		if (vie > 3) {
			coeur4.setAlpha(1);
		}
		if (vie > 4) {
			coeur5.setAlpha(1);
		}
		if (vie > 5) {
			coeur6.setAlpha(1);
		}
		if (vie > 6) {
			coeur7.setAlpha(1);
		}
	}

	/**
	 * Ends the whole process with System.exit(0) once the game has loaded.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (this.isGameLoaded()) {
			System.exit(0);
		}
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
	}

}
