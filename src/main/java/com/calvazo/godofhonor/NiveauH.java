/*
 * Runs one timed level of a top-down game on AndEngine. onCreateEngineOptions sizes the camera to
 * the screen. onCreateResources loads fonts and textures, choosing the player sheet from a saved
 * preference. onCreateScene places trees, three wandering enemies, coins, bonus pickups, hearts
 * and HUD texts, then drives play through timer handlers and two touch controls: an analog stick
 * that moves the player, collects pickups and takes damage, and a fire button that sends one
 * bullet at a time to kill enemies, which drop coins. A one-second countdown ends the level,
 * opening the win screen with play counts when enough coins were collected and lives remain, or
 * the choice screen otherwise.
 */
package com.calvazo.godofhonor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import javax.microedition.khronos.opengles.GL10;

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

public class NiveauH extends SimpleBaseGameActivity implements ITimerCallback  {
	/**
	 * Screen size in pixels, read in onCreateEngineOptions. Tree layout, spawn ranges, HUD
	 * placement and movement bounds are all computed from these two values, so they must be set
	 * before onCreateScene runs.
	 */
	private int CAMERA_LARGEUR;
	private int CAMERA_HAUTEUR;
	//personnalisation
	float vitesseperso;
	//objets
	Sprite coeurbonus;

	/**
	 * Covers the whole screen from the origin. It is also handed to the analog control so the
	 * control's touch input maps to the same coordinates.
	 */
	private Camera camera;

	/**
	 * The activity itself, used as the Context argument for every texture region loaded from
	 * assets.
	 */
	Context context = this;

	/**
	 * Fire button sprite. Its touch handler, defined in onCreateScene, launches bullets.
	 */
	Sprite Tir;
	/**
	 * Stick that moves the player. Its change callback holds most per-frame game logic: movement,
	 * tree blocking, pickups and enemy damage.
	 */
	private AnalogOnScreenControl analogOnScreenControl;

	//styles de textes
	Font font;
	/**
	 * White font for the ammo and shield counters. font3 is the larger yellow font used for the
	 * end-of-level message.
	 */
	Font font2;
	Font font3;

	//textures
	//personnage
	private BitmapTextureAtlas mOnScreenControlTexture;
	/**
	 * Base and knob images of the analog control, both cut from the single mOnScreenControlTexture
	 * atlas.
	 */
	private TextureRegion mOnScreenControlBaseTextureRegion;
	private TextureRegion mOnScreenControlKnobTextureRegion;
	private TextureRegion coeur;
	/**
	 * Player sheet of 3 columns by 4 rows. Each row of three tiles is one walking direction: 0-2,
	 * 3-5, 6-8 and 9-11.
	 */
	TiledTextureRegion personnage;
	/**
	 * Enemy sheet with the same 3 by 4 tile layout as the player, so the same tile ranges animate
	 * the same directions.
	 */
	TiledTextureRegion ennemi1;
	
	//arbre
	private TextureRegion arbre;

	//munitions
	private TextureRegion ballenord;
	/**
	 * One bullet image per travel direction. The fire handler picks one from directionballe when
	 * it creates balle1.
	 */
	private TextureRegion ballesud;
	private TextureRegion balleest;
	private TextureRegion balleouest;

	//autre
	private TextureRegion sol;
	/**
	 * Image of the fire button drawn by Tir.
	 */
	private TextureRegion pad_tir;

	//objets
	private TextureRegion piece;
	/**
	 * Pickup images: the ammo icon, the box, the ammo crate, the shield, which is also the HUD
	 * shield icon, and the hourglass.
	 */
	private TextureRegion munition;
	private TextureRegion boite;
	private TextureRegion boitemunitions;
	private TextureRegion bouclier;
	private TextureRegion sablier;

	//liste du jeu
	Text chrono;
	/**
	 * Shows the coin counter and is rebuilt whenever a coin is collected. chrono holds the
	 * countdown and is rebuilt every second.
	 */
	Text chrono2;
	/**
	 * Ammo count text. It is detached and replaced by a new Text whenever nombre_balle changes.
	 */
	Text nombre_munition;
	/**
	 * Remaining shield seconds. It exists only while a shield countdown runs.
	 */
	Text duree_bouclier;
	/**
	 * The single game scene. All sprites, timers and the fire touch area are registered on it.
	 */
	Scene scene;
	/**
	 * Player sprite, created in onCreateScene. Its current tile decides the bullet direction.
	 */
	AnimatedSprite perso;

	/**
	 * The three enemies. Each is moved one pixel per 0.008 s tick by the shared movement timer and
	 * hidden, not removed, when shot.
	 */
	AnimatedSprite mob1;
	AnimatedSprite mob2;
	AnimatedSprite mob3;

	/**
	 * Lives. It starts at 3, is raised by the "vies" preference in onCreateScene, and is shown as
	 * up to seven hearts by actualiser_vie.
	 */
	int vie = 3;
	/**
	 * Bullets left, set to 3 plus the "balledebut" preference. A shot needs it above 0; ammo
	 * crates add one.
	 */
	int nombre_balle = 0;

	/**
	 * Per-enemy tick counters. When one reaches 100 its enemy picks a new direction and the
	 * counter resets to 0; hitting a tree sets it to 99 so the next tick forces a new choice.
	 */
	int compteur = 0;
	int compteur2 = 0;
	int compteur3 = 0;


	/**
	 * The one bullet in flight. It is shared by the fire handler and the bullet-movement timer,
	 * and balle_deja keeps a second one from being created.
	 */
	Sprite balle1;

	/**
	 * Vertex buffer manager passed to every sprite, rectangle and text created in the scene.
	 */
	protected VertexBufferObjectManager vbom;

	//personnage

	int direction = 3;
	/**
	 * Bullet travel direction: 0 up (negative y), 1 left, 2 down, 3 right. It keeps its last value
	 * when the player's current tile is not one of the four end frames.
	 */
	int directionballe = 2;
	/**
	 * Enemy movement codes: 1 moves +x, 2 moves -x, 3 moves -y, 4 moves +y. The initial 3 makes
	 * every enemy start by moving up.
	 */
	int direction1 = 3;
	int direction2 = 3;
	int direction3 = 3;


	//ennemis
	Rectangle centre;
	/**
	 * Thin hitboxes, 5 pixels tall and as wide as their sprite, moved to the sprite's position
	 * before tree checks. Trees block against these strips, while pickups and enemy contact use
	 * the full sprites.
	 */
	Rectangle centremob1;
	Rectangle centremob2;
	Rectangle centremob3;


	/**
	 * True while the player can lose a life. A hit clears it for about 1.42 seconds so that one
	 * contact costs only one life.
	 */
	boolean temps_ecoule = true;
	/**
	 * True while a bullet is flying. It is cleared when the bullet leaves the screen or hits an
	 * active enemy.
	 */
	boolean balle_deja = false;

	//mobs
	boolean mob1actif = true;
	/**
	 * False while an enemy is dead and waiting for its 15-second respawn. Hidden enemies stay in
	 * the scene, so every collision test checks these flags as well as geometry.
	 */
	boolean mob2actif = true;
	boolean mob3actif = true;
	/**
	 * Coin flags. A coin counts only while its flag is true, because collected coins are hidden
	 * with alpha 0 rather than detached.
	 */
	boolean piece1actif = false;
	boolean piece2actif = false;
	boolean piece3actif = false;
	boolean piece4actif = false;
	/**
	 * True while the box can be opened. It is cleared on pickup and restored 10.42 seconds later.
	 */
	boolean boite1actif = true;
	/**
	 * HUD ammo icon at the top right. bouclier1 below it is shown only while a shield is active.
	 */
	Sprite munition1;
	Sprite bouclier1;
	/**
	 * World pickups that a box can spawn. Each starts invisible at the origin, and its matching
	 * flag decides whether touching it counts.
	 */
	Sprite bonusmunition1;
	Sprite bonusbouclier1;
	Sprite bonussablier;
	/**
	 * Tree obstacles. Their positions are fixed in onCreateScene, and every movement and spawn
	 * loop tests against them.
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
	 * Coins: piece1 to piece3 drop where enemies 1 to 3 die, and piece4 is placed by the box.
	 */
	Sprite piece1;
	Sprite piece2;
	Sprite piece3;
	Sprite piece4;
	/**
	 * Box sprite that gives one random object when touched.
	 */
	Sprite boite1;
	/**
	 * Active flags for the box-spawned bonuses, set when the box places them and cleared on
	 * pickup.
	 */
	boolean bonusmunitionactif = false;
	boolean bonusbouclieractif = false;
	boolean coeurbonusactif = false;
	boolean bonussablieractif = false;
	/**
	 * Localized end-of-level messages, filled from resources in onCreateScene.
	 */
	String perdutexte = "";
	String gagnetexte= "";
	/**
	 * Seconds left. 120 is shown as "2 : 00", and each hourglass adds 15, so the value can go
	 * above 120.
	 */
	int temps = 120;
	/**
	 * Coins collected this level. Winning needs at least piecestotal of them when the timer runs
	 * out.
	 */
	int pieces = 0;
	Sprite fleche1;
	/**
	 * Coin icon placed next to the coin counter.
	 */
	Sprite piecea;
	/**
	 * Ensures the life-loss ending starts the choice screen only once.
	 */
	boolean jeu_fini = false;
	/**
	 * Heart icons for lives 1 to 7, shown or hidden by actualiser_vie.
	 */
	Sprite coeur1;
	Sprite coeur2;
	Sprite coeur3;
	Sprite coeur4;
	Sprite coeur5;
	Sprite coeur6;
	Sprite coeur7;
	/**
	 * True while a shield blocks enemy damage.
	 */
	boolean etatbouclier = false;
	/**
	 * Handle of the running shield countdown, kept so that a new shield pickup can unregister the
	 * old countdown before starting a fresh one.
	 */
	TimerHandler gestionbouclier;
	/**
	 * Fire cooldown flag, cleared on each shot and set again about 1.42 seconds later.
	 */
	boolean tempsentredeuxballe = true;
	/**
	 * Repeating timer that moves the current bullet. It stops itself by turning off auto-reset.
	 */
	TimerHandler mouvement_balle;
	/**
	 * Shield seconds left. It is reset to temps_bouclierbase on each pickup.
	 */
	int temps_bouclier ;
	/**
	 * Shield length, 10 plus the "immunite" preference; for example, immunite 5 gives 15 seconds.
	 */
	int temps_bouclierbase ;
	int temps_bouclierbonus ;
	/**
	 * Set once any life is lost and passed to the win screen as "vieperdu".
	 */
	boolean vieperdu = false;
	/**
	 * Coins required to win.
	 */
	int piecestotal = 8;
	/**
	 * Per-level statistics, incremented by pickups, kills and shots, and sent as extras to the win
	 * screen.
	 */
	int total_ennemitue = 0;
	int total_pieceramasse = 0;
	int total_bouclierramasse = 0;
	int total_coeurramasse = 0;
	int total_balleutilise = 0;
	int total_sablierramasse = 0;
	int total_boiteramasse = 0;
	/**
	 * Extra lives from the "vies" preference. vie is capped at 3 plus this value when hearts are
	 * collected.
	 */
	int viesbonus ;
	/**
	 * Pixels a bullet moves per 0.01-second tick: 5 plus the "vitesseballe" preference.
	 */
	int vitesseballe ;


	/**
	 * Sizes the camera to the device's pixel size and fixes landscape orientation.
	 * RatioResolutionPolicy keeps the aspect ratio of that size, and the true argument asks for
	 * full screen.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public EngineOptions onCreateEngineOptions() {
		//ecran
		CAMERA_LARGEUR = getResources().getDisplayMetrics().widthPixels;
		// Read from the display metrics here so that the scene can use them later.
		CAMERA_HAUTEUR = getResources().getDisplayMetrics().heightPixels;

		camera = new Camera(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR);

		final EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED , new RatioResolutionPolicy(CAMERA_LARGEUR , CAMERA_HAUTEUR), camera);

		return options;
	}

	/**
	 * Loads three fonts and every texture atlas. Each atlas is loaded into the texture manager
	 * right after its regions are cut, and onCreateScene relies on all the regions and fonts being
	 * ready.
	 */
	@Override
	protected void onCreateResources() {
		//Déclaration de la police d'écriture
		float taille_texte = getResources().getDimension(R.dimen.taille_texte_accueil);
		// Text sizes come from dimension resources so they scale with screen density;
		// taille_texte2 is the larger size used for end messages.
		float taille_texte2 = getResources().getDimension(R.dimen.taille_texte_perdu);

		// Makes the font file name below resolve inside the assets "font/" folder.
		FontFactory.setAssetBasePath("font/");
		// Three fonts from the same file: yellow and white at the normal size, and a larger yellow
		// one. Each must be loaded before any Text uses it.
		font = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR,getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.YELLOW);
		font.load();
		font2 = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR,getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.WHITE);
		font2.load();
		font3 = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR,getAssets(), "RobotoSlab.ttf", taille_texte2, true, Color.YELLOW);
		font3.load();


		//creation des textures
		//sol
		textureImage = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR); 
		// The ground image fills the top-left of a 1024 by 1024 atlas and is later stretched over
		// the whole screen as the background.
		sol =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage,this.context, "Gfx/sol.png",0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage);



		//joueur
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
		// The chosen character, 0 by default. Only values 1 to 12 assign personnage; each maps to
		// its own sheet with the same 3 by 4 tile layout.
		int perso = prefs.getInt("perso", 0); 

		// The 128 by 256 atlas holds exactly one character sheet at its origin.
		textureImage2 = new BitmapTextureAtlas(this.getTextureManager(), 128, 256, TextureOptions.BILINEAR);
		if (perso == 1){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso1.png", 0,0,3,4);
		}
		if (perso == 2){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso2.png", 0,0,3,4);
		}
		if (perso == 3){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso3.png", 0,0,3,4);
		}
		if (perso == 4){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso4.png", 0,0,3,4);
		}
		if (perso == 5){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso5.png", 0,0,3,4);
		}
		if (perso == 6){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso6.png", 0,0,3,4);
		}
		if (perso == 7){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso7.png", 0,0,3,4);
		}
		if (perso == 8){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso8.png", 0,0,3,4);
		}
		if (perso == 9){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso9.png", 0,0,3,4);
		}
		if (perso == 10){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso10.png", 0,0,3,4);
		}
		if (perso == 11){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso11.png", 0,0,3,4);
		}
		if (perso == 12){
			personnage =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,this.context, "Gfx/perso12.png", 0,0,3,4);
		}
		// Loaded once after the branch, whichever sheet was cut into the atlas.
		this.getEngine().getTextureManager().loadTexture(textureImage2);

		//pad de déplacement
		mOnScreenControlTexture = new BitmapTextureAtlas(null, 256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The base and knob share one 256 by 128 atlas, with the base at x 0 and the knob at x
		// 128, so they sit side by side without overlapping.
		mOnScreenControlBaseTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOnScreenControlTexture,this.context, "Gfx/onscreen_control_base.png", 0,0);
		mOnScreenControlKnobTextureRegion =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOnScreenControlTexture,this.context, "Gfx/onscreen_control_knob.png", 128,0);
		this.getEngine().getTextureManager().loadTexture(mOnScreenControlTexture);


		//arbre
		textureImage3 = new BitmapTextureAtlas(this.getTextureManager(), 32, 64, TextureOptions.BILINEAR);
		// A small 32 by 64 atlas holds the single tree image, which is reused by every tree
		// sprite.
		arbre =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage3,this.context, "Gfx/arbre.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage3);

		//ennemi1
		textureImage4 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		// Enemy sheet cut as 3 columns by 4 rows, matching the tile ranges used in the movement
		// timer.
		ennemi1 =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage4,this.context, "Gfx/ennemi1.png", 0,0,3,4);
		this.getEngine().getTextureManager().loadTexture(textureImage4);

		//pieces
		textureImage5 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		piece =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage5,this.context, "Gfx/piece.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage5);


		//coeur
		textureImage7 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		coeur =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage7,this.context, "Gfx/coeur.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage7);

		//pad de tir
		textureImage8 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		pad_tir =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage8,this.context, "Gfx/tirer.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage8);

		//munition
		textureImage9 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		munition =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage9,this.context, "Gfx/munition.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage9);

		//ballenord
		textureImage10 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		// Each bullet direction has its own 68 by 68 atlas and region, loaded separately.
		ballenord =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage10,this.context, "Gfx/ballenord.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage10);

		//ballesud
		textureImage11 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		ballesud =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage11,this.context, "Gfx/ballesud.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage11);	

		//balleest
		textureImage12 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		balleest =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage12,this.context, "Gfx/balleest.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage12);	

		//balleouest
		textureImage13 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		balleouest =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage13,this.context, "Gfx/balleouest.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage13);	

		//boite
		textureImage14 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		boite =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage14,this.context, "Gfx/boite.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage14);	


		//boite de munitions
		textureImage15 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		boitemunitions =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage15,this.context, "Gfx/boitemunitions.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage15);	


		//bouclier
		textureImage16 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		bouclier =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage16,this.context, "Gfx/bouclier.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage16);	

		//sablier
		textureImage17 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		sablier =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage17,this.context, "Gfx/sablier.png", 0,0);
		this.getEngine().getTextureManager().loadTexture(textureImage17);	



	}

	/**
	 * Atlas handles kept as fields. They are assigned in onCreateResources, which runs before this
	 * declaration order matters.
	 */
	BitmapTextureAtlas textureImage;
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
	BitmapTextureAtlas textureImage2;

	/**
	 * Builds the whole level. It reads gameplay preferences, lays out trees, HUD and sprites,
	 * registers a delayed start timer that launches the enemy movement and the countdown, then
	 * wires the analog stick and the fire button. The scene returned here is the one the engine
	 * shows.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Scene onCreateScene() {
		// Cached here because nearly every object created below needs it.
		vbom = getVertexBufferObjectManager();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
		// Player speed multiplier, 2.0 by default. With the stick fully to one side, the player
		// moves this many pixels per control update.
		vitesseperso = prefs.getFloat("vitesse", (float)2.0);
		temps_bouclierbonus = prefs.getInt("immunite", 0);
		// For example, an "immunite" of 0 gives a 10-second shield.
		temps_bouclierbase = 10 + temps_bouclierbonus ;


		//déclaration et création du sol dans la scène de jeu
		Sprite bg = new Sprite(0, 0,CAMERA_LARGEUR , CAMERA_HAUTEUR, sol, vbom);
		// The background sprite is sized to the camera, so the ground image stretches to any
		// screen.
		scene = new Scene();
		scene.setBackground(new SpriteBackground(bg));


		//récupérer les chaines de caractères dans les strings.xml pour les messages finaux.
		perdutexte = getResources().getString(R.string.perdu);
		// Loaded once so the end-of-level handlers only need to build a Text.
		gagnetexte = getResources().getString(R.string.gagne);


		//création des arbres du parcours avec leurs coordonnées
		arbre1 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6, CAMERA_HAUTEUR/6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre1.setScale(3);
		scene.attachChild(arbre1);
		arbre2 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*3, CAMERA_HAUTEUR/6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre2.setScale(3);
		scene.attachChild(arbre2);
		arbre3 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*6, CAMERA_HAUTEUR/6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre3.setScale(3);
		scene.attachChild(arbre3);
		arbre4 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*9, CAMERA_HAUTEUR/6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre4.setScale(3);
		scene.attachChild(arbre4);
		arbre5 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*12, CAMERA_HAUTEUR/6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre5.setScale(3);
		scene.attachChild(arbre5);
		arbre6 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*15, CAMERA_HAUTEUR/6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre6.setScale(3);
		scene.attachChild(arbre6);
		arbre7 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*18, CAMERA_HAUTEUR/6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre7.setScale(3);
		scene.attachChild(arbre7);
		arbre8 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*21, CAMERA_HAUTEUR/6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre8.setScale(3);
		scene.attachChild(arbre8);
		arbre9 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*24, CAMERA_HAUTEUR/6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre9.setScale(3);
		scene.attachChild(arbre9);
		arbre10 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*27, CAMERA_HAUTEUR/6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre10.setScale(3);
		scene.attachChild(arbre10);
		// arbre11 to arbre14 form a column under arbre10, stepping down by two tree heights. Each
		// scaled tree is three heights tall, so consecutive trees overlap and leave no gap.
		arbre11 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*27, CAMERA_HAUTEUR/6 + arbre.getHeight()*2, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre11.setScale(3);
		scene.attachChild(arbre11);
		arbre12 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*27, CAMERA_HAUTEUR/6 + arbre.getHeight()*4, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre12.setScale(3);
		scene.attachChild(arbre12);
		arbre13 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*27, CAMERA_HAUTEUR/6 + arbre.getHeight()*6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre13.setScale(3);
		scene.attachChild(arbre13);
		arbre14 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*27, CAMERA_HAUTEUR/6 + arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre14.setScale(3);
		scene.attachChild(arbre14);
		// arbre15 to arbre18 form a column at the x of arbre8, at y = H - 8h, H - 6h, H - 4h and H
		// - 2h, where h is the tree height.
		arbre15 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*21, CAMERA_HAUTEUR - arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre15.setScale(3);
		scene.attachChild(arbre15);
		arbre16 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*21, CAMERA_HAUTEUR - arbre.getHeight()*6, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre16.setScale(3);
		scene.attachChild(arbre16);
		arbre17 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*21, CAMERA_HAUTEUR - arbre.getHeight()*4, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre17.setScale(3);
		scene.attachChild(arbre17);
		arbre18 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*21, CAMERA_HAUTEUR - arbre.getHeight()*2, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre18.setScale(3);
		scene.attachChild(arbre18);
		// arbre19 to arbre25 form the bottom row at y = H - 8h, running right from the x of arbre7
		// to the x of arbre1.
		arbre19 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*18, CAMERA_HAUTEUR - arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre19.setScale(3);
		scene.attachChild(arbre19);
		arbre20 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*15, CAMERA_HAUTEUR - arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre20.setScale(3);
		scene.attachChild(arbre20);
		arbre21 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*12, CAMERA_HAUTEUR - arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre21.setScale(3);
		scene.attachChild(arbre21);
		arbre22 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*9, CAMERA_HAUTEUR - arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre22.setScale(3);
		scene.attachChild(arbre22);
		arbre23 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*6, CAMERA_HAUTEUR - arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre23.setScale(3);
		scene.attachChild(arbre23);
		arbre24 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 - arbre.getWidth()*3, CAMERA_HAUTEUR - arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre24.setScale(3);
		scene.attachChild(arbre24);
		arbre25 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/6 , CAMERA_HAUTEUR - arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight() ,arbre, vbom);
		arbre25.setScale(3);
		scene.attachChild(arbre25);
		//boite1
		double rand1 = Math.random()*CAMERA_LARGEUR-20+1;
		int x =  ((int) rand1);
		double rand2 = Math.random()*CAMERA_HAUTEUR-20+1;
		int y =  ((int) rand2);
		boite1 = new Sprite(x, y, boite.getWidth()/3, boite.getHeight()/3, boite, vbom);
		boite1.setScale((float) 1.5);
		// Redraws the random position until the box overlaps none of arbre1 to arbre25, so the box
		// never starts inside a tree.
		while (boite1.collidesWith(arbre1) || boite1.collidesWith(arbre2) || boite1.collidesWith(arbre3) || boite1.collidesWith(arbre4) || boite1.collidesWith(arbre5) || boite1.collidesWith(arbre6) || boite1.collidesWith(arbre7) || boite1.collidesWith(arbre8) || boite1.collidesWith(arbre9) || boite1.collidesWith(arbre10) || boite1.collidesWith(arbre11) || boite1.collidesWith(arbre12) || boite1.collidesWith(arbre13) || boite1.collidesWith(arbre14) || boite1.collidesWith(arbre15) || boite1.collidesWith(arbre16) || boite1.collidesWith(arbre17) || boite1.collidesWith(arbre18) || boite1.collidesWith(arbre19) || boite1.collidesWith(arbre20) ||boite1.collidesWith(arbre21) ||boite1.collidesWith(arbre22) ||boite1.collidesWith(arbre23) ||boite1.collidesWith(arbre24) ||boite1.collidesWith(arbre25)){
			double rand1bis = Math.random()*CAMERA_LARGEUR-20+1;
			x =  ((int) rand1bis);
			double rand2bis = Math.random()*CAMERA_HAUTEUR-20+1;
			y =  ((int) rand2bis);
			boite1.setPosition(x, y);
		}
		// Attached only after a clear spot is found.
		scene.attachChild(boite1);
		//pieces et coeurs
		piece1 = new Sprite(0, 0, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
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
		piece4 = new Sprite(0, 0, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		piece4.setScale(4);
		piece4.setAlpha(0);
		scene.attachChild(piece4);

		//coeurs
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

		// Extra lives from preferences are added to the base 3 before the hearts are drawn. For
		// example, "vies" 2 gives 5 lives and 5 visible hearts.
		viesbonus = prefs.getInt("vies", 0);
		vie = vie + viesbonus;

		// Sets heart visibility for the starting life count.
		actualiser_vie();


		//munitions en haut
		munition1 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/10, CAMERA_HAUTEUR/20, munition.getWidth()/10, munition.getHeight()/10, munition, vbom);
		// The ammo icon sits one tenth of the width from the right edge, and the shield icon is
		// five icon heights below it and hidden until a shield is picked up.
		munition1.setScale((float) 4.5);
		scene.attachChild(munition1);
		bouclier1 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/10, CAMERA_HAUTEUR/20 + munition1.getHeight()*5, bouclier.getWidth()/10, bouclier.getHeight()/10, bouclier, vbom);
		bouclier1.setScale(5);
		bouclier1.setAlpha(0);
		scene.attachChild(bouclier1);

		// The box bonuses are created now so the box handler only needs to move them and set their
		// alpha. Until their flags are set they cannot be collected.
		bonusmunition1 = new Sprite(0, 0, boitemunitions.getWidth()/5, boitemunitions.getHeight()/5, boitemunitions, vbom);
		bonusmunition1.setScale((float) 3.5);
		bonusmunition1.setAlpha(0);
		scene.attachChild(bonusmunition1);
		bonusbouclier1 = new Sprite(0, 0, bouclier.getWidth()/2, bouclier.getHeight()/2, bouclier, vbom);
		bonusbouclier1.setAlpha(0);
		scene.attachChild(bonusbouclier1);
		coeurbonus = new Sprite(0, 0, coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeurbonus.setScale(3);
		coeurbonus.setAlpha(0);
		scene.attachChild(coeurbonus);
		bonussablier = new Sprite(0, 0, bouclier.getWidth()/2, bouclier.getHeight()/2, sablier, vbom);
		bonussablier.setScale((float) 1.3);
		bonussablier.setAlpha(0);
		scene.attachChild(bonussablier);


		// Starting ammo is 3 plus "balledebut"; bullet speed is 5 plus "vitesseballe" pixels per
		// tick.
		int balle = prefs.getInt("balledebut", 0); 
		nombre_balle = balle + 3;
		int vitesseballe2 = prefs.getInt("vitesseballe", 0); 
		vitesseballe = vitesseballe2 + 5;

		// The ammo text sits just right of the ammo icon. This same position is reused each time
		// the text is rebuilt.
		String balles = ""+nombre_balle;
		nombre_munition = new Text((CAMERA_LARGEUR - CAMERA_LARGEUR/10)+munition1.getWidth()*3, CAMERA_HAUTEUR/35, font2, balles, vbom);
		scene.attachChild(nombre_munition);

		//ajout du personnage, de l'ennemi et de son rectangle de hitbox, la partit réel au centre remplace la hitbox quand necessaire afin d'équilibrer le hitbox au centre du personnage
		perso = new perso(CAMERA_LARGEUR/2, CAMERA_HAUTEUR - CAMERA_HAUTEUR/14, personnage.getWidth(), personnage.getHeight(), personnage, vbom);
		perso.setScale(2);
		perso.setCurrentTileIndex(0);
		scene.attachChild(perso);
		// Invisible strip the width of the player, scaled by 2 like the player. It is the only
		// shape tested against trees when the player moves.
		centre = new Rectangle(perso.getX(), perso.getY(), perso.getWidth(), 5, vbom);
		centre.setAlpha(0);
		centre.setScale(2);
		scene.attachChild(centre);

		// Enemy 1 starts at the left edge, halfway down the screen. Its invisible hitbox is
		// attached before it, so the enemy is drawn on top.
		mob1 =  new perso(10, CAMERA_HAUTEUR/2, ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom);
		mob1.setScale(3);
		mob1.setCurrentTileIndex(0);
		centremob1 = new Rectangle(mob1.getX(), mob1.getY(), mob1.getWidth(), 5, vbom);
		centremob1.setAlpha(0);
		scene.attachChild(centremob1);
		scene.attachChild(mob1);

		// Enemy 2 starts at the right edge, halfway down.
		mob2 =  new perso(CAMERA_LARGEUR-10, CAMERA_HAUTEUR/2, ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom);
		mob2.setScale(3);
		mob2.setCurrentTileIndex(0);
		centremob2 = new Rectangle(mob2.getX(), mob2.getY(), mob2.getWidth(), 5, vbom);
		centremob2.setAlpha(0);
		scene.attachChild(centremob2);
		scene.attachChild(mob2);

		// Enemy 3 starts a third of the way across, near the top.
		mob3 =  new perso(CAMERA_LARGEUR/3, 30, ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom);
		mob3.setScale(3);
		mob3.setCurrentTileIndex(0);
		centremob3 = new Rectangle(mob3.getX(), mob3.getY(), mob3.getWidth(), 5, vbom);
		centremob3.setAlpha(0);
		scene.attachChild(centremob3);
		scene.attachChild(mob3);

		// One-shot start delay of 0.42 seconds. The enemy movement loop, the coin counter, the
		// clock text and the countdown are all created only when it fires, so none of them exist
		// during the first 0.42 seconds.
		scene.registerUpdateHandler(new TimerHandler(0.42f, false, new ITimerCallback() {	
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				//tous les 100 passages, l'ennemi choisit une nouvelle direction et s'y déplace jusqu'au changement suivant
				scene.registerUpdateHandler(new TimerHandler(0.008f, true, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// A new direction is drawn here.
						compteur++;
						if (compteur == 100){
							// Math.random()*4 + 1 truncates to 1 through 4. A direction is kept
							// only if the enemy is more than 100 pixels from the edge it would
							// walk toward; for example, an enemy at x = 50 can never draw 2. The
							// loop repeats until a direction passes.
							boolean ok = false;
							while(!ok){
								double rand = Math.random()*4 + 1;
								direction1 = ((int) rand);
								if (direction1 == 1 && mob1.getX() < CAMERA_LARGEUR - 100){
									ok = true;
								}
								if (direction1 == 2 && mob1.getX() > 100){
									ok = true;
								}
								if (direction1 == 3 && mob1.getY() > 100){
									ok = true;
								}
								if (direction1 == 4 && mob1.getY() < CAMERA_HAUTEUR - 100){
									ok = true;
								}
							}
							compteur = 0;
						}
						// The hitbox is moved to the enemy's current position before the tree
						// test, so the test sees where the enemy is now, before this tick's move.
						centremob1.setPosition(mob1.getX(), mob1.getY());

						// Direction 1 walks right using tiles 6-8. The three-frame, 100 ms
						// animation is restarted only when no animation is running, so it is not
						// restarted every 0.008-second tick.
						if(direction1 == 1){
							if (!mob1.isAnimationRunning()){
								mob1.animate(new long[]{100, 100, 100},6, 8, false);
							}
							// When the hitbox touches a tree, the enemy steps one pixel back and
							// compteur jumps to 99, so the next tick reaches 100 and picks a new
							// direction.
							if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9)&& !centremob1.collidesWith(arbre10)&& !centremob1.collidesWith(arbre11)&& !centremob1.collidesWith(arbre12)&& !centremob1.collidesWith(arbre13)&& !centremob1.collidesWith(arbre14)&& !centremob1.collidesWith(arbre15)&& !centremob1.collidesWith(arbre16)&& !centremob1.collidesWith(arbre17)&& !centremob1.collidesWith(arbre18)&& !centremob1.collidesWith(arbre19)&& !centremob1.collidesWith(arbre20)&& !centremob1.collidesWith(arbre21)&& !centremob1.collidesWith(arbre22)&& !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28)&& !centremob1.collidesWith(arbre29)){
								mob1.setPosition(mob1.getX()+1, mob1.getY());
							}
							else{
								mob1.setPosition(mob1.getX()-1, mob1.getY());
								compteur = 99;
							}
						}
						// Direction 2 walks left with tiles 3-5, and on a tree hit steps back
						// right.
						if(direction1 == 2){
							if (!mob1.isAnimationRunning()){
								mob1.animate(new long[]{100, 100, 100},3, 5, false);
							}
							if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9)&& !centremob1.collidesWith(arbre10)&& !centremob1.collidesWith(arbre11)&& !centremob1.collidesWith(arbre12)&& !centremob1.collidesWith(arbre13)&& !centremob1.collidesWith(arbre14)&& !centremob1.collidesWith(arbre15)&& !centremob1.collidesWith(arbre16)&& !centremob1.collidesWith(arbre17)&& !centremob1.collidesWith(arbre18)&& !centremob1.collidesWith(arbre19)&& !centremob1.collidesWith(arbre20)&& !centremob1.collidesWith(arbre21)&& !centremob1.collidesWith(arbre22)&& !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28)&& !centremob1.collidesWith(arbre29)){
								mob1.setPosition(mob1.getX()-1, mob1.getY());
							}
							else{
								mob1.setPosition(mob1.getX()+1, mob1.getY());
								compteur = 99;
							}

						}
						// Direction 3 walks up (y decreasing) with tiles 9-11.
						if(direction1 == 3){
							if (!mob1.isAnimationRunning()){
								mob1.animate(new long[]{100, 100, 100},9, 11, false);
							}
							if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9)&& !centremob1.collidesWith(arbre10)&& !centremob1.collidesWith(arbre11)&& !centremob1.collidesWith(arbre12)&& !centremob1.collidesWith(arbre13)&& !centremob1.collidesWith(arbre14)&& !centremob1.collidesWith(arbre15)&& !centremob1.collidesWith(arbre16)&& !centremob1.collidesWith(arbre17)&& !centremob1.collidesWith(arbre18)&& !centremob1.collidesWith(arbre19)&& !centremob1.collidesWith(arbre20)&& !centremob1.collidesWith(arbre21)&& !centremob1.collidesWith(arbre22)&& !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28)&& !centremob1.collidesWith(arbre29)){
								mob1.setPosition(mob1.getX(), mob1.getY()-1);
							}
							else{
								mob1.setPosition(mob1.getX(), mob1.getY()+1);
								compteur = 99;
							}
						}
						// Direction 4 walks down with tiles 0-2.
						if(direction1 == 4){
							if (!mob1.isAnimationRunning()){
								mob1.animate(new long[]{100, 100, 100},0, 2, false);
							}
							if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9)&& !centremob1.collidesWith(arbre10)&& !centremob1.collidesWith(arbre11)&& !centremob1.collidesWith(arbre12)&& !centremob1.collidesWith(arbre13)&& !centremob1.collidesWith(arbre14)&& !centremob1.collidesWith(arbre15)&& !centremob1.collidesWith(arbre16)&& !centremob1.collidesWith(arbre17)&& !centremob1.collidesWith(arbre18)&& !centremob1.collidesWith(arbre19)&& !centremob1.collidesWith(arbre20)&& !centremob1.collidesWith(arbre21)&& !centremob1.collidesWith(arbre22)&& !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28)&& !centremob1.collidesWith(arbre29)){
								mob1.setPosition(mob1.getX(), mob1.getY()+1);
							}
							else{
								mob1.setPosition(mob1.getX(), mob1.getY()-1);
								compteur = 99;
							}
						}

						//même opération pour l'ennemi 2
						compteur2++;
						// Enemy 2 has its own counter and direction, so the enemies change course
						// independently.
						if (compteur2 == 100){
							boolean ok = false;
							while(!ok){
								double rand = Math.random()*4 + 1;
								direction2 = ((int) rand);
								if (direction2 == 1 && mob2.getX() < CAMERA_LARGEUR - 100){
									ok = true;
								}
								if (direction2 == 2 && mob2.getX() > 100){
									ok = true;
								}
								if (direction2 == 3 && mob2.getY() > 100){
									ok = true;
								}
								if (direction2 == 4 && mob2.getY() < CAMERA_HAUTEUR - 100){
									ok = true;
								}
							}
							compteur2 = 0;
						}
						centremob2.setPosition(mob2.getX(), mob2.getY());

						if(direction2 == 1){
							if (!mob2.isAnimationRunning()){
								mob2.animate(new long[]{100, 100, 100},6, 8, false);
							}
							if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9)&& !centremob2.collidesWith(arbre10)&& !centremob2.collidesWith(arbre11)&& !centremob2.collidesWith(arbre12)&& !centremob2.collidesWith(arbre13)&& !centremob2.collidesWith(arbre14)&& !centremob2.collidesWith(arbre15)&& !centremob2.collidesWith(arbre16)&& !centremob2.collidesWith(arbre17)&& !centremob2.collidesWith(arbre18)&& !centremob2.collidesWith(arbre19)&& !centremob2.collidesWith(arbre20)&& !centremob2.collidesWith(arbre21)&& !centremob2.collidesWith(arbre22)&& !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28)&& !centremob2.collidesWith(arbre29)){
								mob2.setPosition(mob2.getX()+1, mob2.getY());
							}
							else{
								mob2.setPosition(mob2.getX()-1, mob2.getY());
								compteur2 = 99;
							}


						}
						if(direction2 == 2){
							if (!mob2.isAnimationRunning()){
								mob2.animate(new long[]{100, 100, 100},3, 5, false);
							}
							if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9)&& !centremob2.collidesWith(arbre10)&& !centremob2.collidesWith(arbre11)&& !centremob2.collidesWith(arbre12)&& !centremob2.collidesWith(arbre13)&& !centremob2.collidesWith(arbre14)&& !centremob2.collidesWith(arbre15)&& !centremob2.collidesWith(arbre16)&& !centremob2.collidesWith(arbre17)&& !centremob2.collidesWith(arbre18)&& !centremob2.collidesWith(arbre19)&& !centremob2.collidesWith(arbre20)&& !centremob2.collidesWith(arbre21)&& !centremob2.collidesWith(arbre22)&& !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28)&& !centremob2.collidesWith(arbre29)){
								mob2.setPosition(mob2.getX()-1, mob2.getY());

							}
							else{
								mob2.setPosition(mob2.getX()+1, mob2.getY());
								compteur2 = 99;
							}
						}
						if(direction2 == 3){
							if (!mob2.isAnimationRunning()){
								mob2.animate(new long[]{100, 100, 100},9, 11, false);
							}
							if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9)&& !centremob2.collidesWith(arbre10)&& !centremob2.collidesWith(arbre11)&& !centremob2.collidesWith(arbre12)&& !centremob2.collidesWith(arbre13)&& !centremob2.collidesWith(arbre14)&& !centremob2.collidesWith(arbre15)&& !centremob2.collidesWith(arbre16)&& !centremob2.collidesWith(arbre17)&& !centremob2.collidesWith(arbre18)&& !centremob2.collidesWith(arbre19)&& !centremob2.collidesWith(arbre20)&& !centremob2.collidesWith(arbre21)&& !centremob2.collidesWith(arbre22)&& !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28)&& !centremob2.collidesWith(arbre29)){
								mob2.setPosition(mob2.getX(), mob2.getY()-1);

							}
							else{
								mob2.setPosition(mob2.getX(), mob2.getY()+1);
								compteur2= 99;
							}
						}
						if(direction2 == 4){
							if (!mob2.isAnimationRunning()){
								mob2.animate(new long[]{100, 100, 100},0, 2, false);
							}
							if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9)&& !centremob2.collidesWith(arbre10)&& !centremob2.collidesWith(arbre11)&& !centremob2.collidesWith(arbre12)&& !centremob2.collidesWith(arbre13)&& !centremob2.collidesWith(arbre14)&& !centremob2.collidesWith(arbre15)&& !centremob2.collidesWith(arbre16)&& !centremob2.collidesWith(arbre17)&& !centremob2.collidesWith(arbre18)&& !centremob2.collidesWith(arbre19)&& !centremob2.collidesWith(arbre20)&& !centremob2.collidesWith(arbre21)&& !centremob2.collidesWith(arbre22)&& !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28)&& !centremob2.collidesWith(arbre29)){
								mob2.setPosition(mob2.getX(), mob2.getY()+1);

							}
							else{
								mob2.setPosition(mob2.getX(), mob2.getY()-1);
								compteur2 = 99;
							}
						}

						//même opération avec l'ennemi 3
						compteur3++;
						// Enemy 3 follows the same rules with compteur3 and direction3.
						if (compteur3 == 100){
							boolean ok = false;
							while(!ok){
								double rand = Math.random()*4 + 1;
								direction3 = ((int) rand);
								if (direction3 == 1 && mob3.getX() < CAMERA_LARGEUR - 100){
									ok = true;
								}
								if (direction3 == 2 && mob3.getX() > 100){
									ok = true;
								}
								if (direction3 == 3 && mob3.getY() > 100){
									ok = true;
								}
								if (direction3 == 4 && mob3.getY() < CAMERA_HAUTEUR - 100){
									ok = true;
								}
							}
							compteur3 = 0;
						}
						centremob3.setPosition(mob3.getX(), mob3.getY());

						if(direction3 == 1){
							if (!mob3.isAnimationRunning()){
								mob3.animate(new long[]{100, 100, 100},6, 8, false);
							}
							if(!centremob3.collidesWith(arbre1) && !centremob3.collidesWith(arbre2) && !centremob3.collidesWith(arbre3) && !centremob3.collidesWith(arbre4) && !centremob3.collidesWith(arbre5) && !centremob3.collidesWith(arbre6) && !centremob3.collidesWith(arbre7) && !centremob3.collidesWith(arbre8) && !centremob3.collidesWith(arbre9)&& !centremob3.collidesWith(arbre10)&& !centremob3.collidesWith(arbre11)&& !centremob3.collidesWith(arbre12)&& !centremob3.collidesWith(arbre13)&& !centremob3.collidesWith(arbre14)&& !centremob3.collidesWith(arbre15)&& !centremob3.collidesWith(arbre16)&& !centremob3.collidesWith(arbre17)&& !centremob3.collidesWith(arbre18)&& !centremob3.collidesWith(arbre19)&& !centremob3.collidesWith(arbre20)&& !centremob3.collidesWith(arbre21)&& !centremob3.collidesWith(arbre22)&& !centremob3.collidesWith(arbre23) && !centremob3.collidesWith(arbre24) && !centremob3.collidesWith(arbre25) && !centremob3.collidesWith(arbre26) && !centremob3.collidesWith(arbre27) && !centremob3.collidesWith(arbre28)&& !centremob3.collidesWith(arbre29)){
								mob3.setPosition(mob3.getX()+1, mob3.getY());
							}
							else{
								mob3.setPosition(mob3.getX()-1, mob3.getY());
								compteur3 = 99;
							}
						}
						if(direction3 == 2){
							if (!mob3.isAnimationRunning()){
								mob3.animate(new long[]{100, 100, 100},3, 5, false);
							}
							if(!centremob3.collidesWith(arbre1) && !centremob3.collidesWith(arbre2) && !centremob3.collidesWith(arbre3) && !centremob3.collidesWith(arbre4) && !centremob3.collidesWith(arbre5) && !centremob3.collidesWith(arbre6) && !centremob3.collidesWith(arbre7) && !centremob3.collidesWith(arbre8) && !centremob3.collidesWith(arbre9)&& !centremob3.collidesWith(arbre10)&& !centremob3.collidesWith(arbre11)&& !centremob3.collidesWith(arbre12)&& !centremob3.collidesWith(arbre13)&& !centremob3.collidesWith(arbre14)&& !centremob3.collidesWith(arbre15)&& !centremob3.collidesWith(arbre16)&& !centremob3.collidesWith(arbre17)&& !centremob3.collidesWith(arbre18)&& !centremob3.collidesWith(arbre19)&& !centremob3.collidesWith(arbre20)&& !centremob3.collidesWith(arbre21)&& !centremob3.collidesWith(arbre22)&& !centremob3.collidesWith(arbre23) && !centremob3.collidesWith(arbre24) && !centremob3.collidesWith(arbre25) && !centremob3.collidesWith(arbre26) && !centremob3.collidesWith(arbre27) && !centremob3.collidesWith(arbre28)&& !centremob3.collidesWith(arbre29)){
								mob3.setPosition(mob3.getX()-1, mob3.getY());

							}
							else{
								mob3.setPosition(mob3.getX()+1, mob3.getY());
								compteur3 = 99;
							}
						}
						if(direction3 == 3){
							if (!mob3.isAnimationRunning()){
								mob3.animate(new long[]{100, 100, 100},9, 11, false);
							}
							if(!centremob3.collidesWith(arbre1) && !centremob3.collidesWith(arbre2) && !centremob3.collidesWith(arbre3) && !centremob3.collidesWith(arbre4) && !centremob3.collidesWith(arbre5) && !centremob3.collidesWith(arbre6) && !centremob3.collidesWith(arbre7) && !centremob3.collidesWith(arbre8) && !centremob3.collidesWith(arbre9)&& !centremob3.collidesWith(arbre10)&& !centremob3.collidesWith(arbre11)&& !centremob3.collidesWith(arbre12)&& !centremob3.collidesWith(arbre13)&& !centremob3.collidesWith(arbre14)&& !centremob3.collidesWith(arbre15)&& !centremob3.collidesWith(arbre16)&& !centremob3.collidesWith(arbre17)&& !centremob3.collidesWith(arbre18)&& !centremob3.collidesWith(arbre19)&& !centremob3.collidesWith(arbre20)&& !centremob3.collidesWith(arbre21)&& !centremob3.collidesWith(arbre22)&& !centremob3.collidesWith(arbre23) && !centremob3.collidesWith(arbre24) && !centremob3.collidesWith(arbre25) && !centremob3.collidesWith(arbre26) && !centremob3.collidesWith(arbre27) && !centremob3.collidesWith(arbre28)&& !centremob3.collidesWith(arbre29)){
								mob3.setPosition(mob3.getX(), mob3.getY()-1);
							}
							else{
								mob3.setPosition(mob3.getX(), mob3.getY()+1);
								compteur3 = 99;
							}
						}
						if(direction3 == 4){
							if (!mob3.isAnimationRunning()){
								mob3.animate(new long[]{100, 100, 100},0, 2, false);
							}
							if(!centremob3.collidesWith(arbre1) && !centremob3.collidesWith(arbre2) && !centremob3.collidesWith(arbre3) && !centremob3.collidesWith(arbre4) && !centremob3.collidesWith(arbre5) && !centremob3.collidesWith(arbre6) && !centremob3.collidesWith(arbre7) && !centremob3.collidesWith(arbre8) && !centremob3.collidesWith(arbre9)&& !centremob3.collidesWith(arbre10)&& !centremob3.collidesWith(arbre11)&& !centremob3.collidesWith(arbre12)&& !centremob3.collidesWith(arbre13)&& !centremob3.collidesWith(arbre14)&& !centremob3.collidesWith(arbre15)&& !centremob3.collidesWith(arbre16)&& !centremob3.collidesWith(arbre17)&& !centremob3.collidesWith(arbre18)&& !centremob3.collidesWith(arbre19)&& !centremob3.collidesWith(arbre20)&& !centremob3.collidesWith(arbre21)&& !centremob3.collidesWith(arbre22)&& !centremob3.collidesWith(arbre23) && !centremob3.collidesWith(arbre24) && !centremob3.collidesWith(arbre25) && !centremob3.collidesWith(arbre26) && !centremob3.collidesWith(arbre27) && !centremob3.collidesWith(arbre28)&& !centremob3.collidesWith(arbre29)){
								mob3.setPosition(mob3.getX(), mob3.getY()+1);

							}
							else{
								mob3.setPosition(mob3.getX(), mob3.getY()-1);
								compteur3 = 99;
							}
						}
					}
				}));

				//timer du jeu chaque seconde un patern est répeté, décompte termine le jeu dans tous les cas possible. 
				//il comprend remise à jours du nombre de pièces ramassés pour le jeu et remise à jour du décompte
				String pieces_requise = getResources().getString(R.string.pieces_requise, 0, piecestotal);
				chrono2 = new Text(CAMERA_LARGEUR/2 -30, 0, font, pieces_requise, vbom);
				scene.attachChild(chrono2);
				// The coin icon sits to the right of the counter, offset by 1.5 times the text
				// width.
				piecea = new Sprite(chrono2.getX() + chrono2.getWidth()*1.5f, (float)1.5 * piece1.getHeight(), piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
				piecea.setScale(3);
				scene.attachChild(piecea);

				// Initial clock text, placed a third of the way across. It is replaced on every
				// countdown tick.
				chrono = new Text((CAMERA_LARGEUR)/3, 0, font , "2 : 00", vbom);
				scene.attachChild(chrono);



				// One-second countdown. Each tick detaches the old clock, formats temps into text,
				// ends the level when temps is below 1, then decrements temps and attaches a new
				// clock.
				scene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {	
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) { 

						// The old Text is detached before a new one is built, so only one clock is
						// ever attached.
						scene.detachChild(chrono);

						String temps2 ="";

						// Formats minutes and seconds without zero padding. For example, 135 after
						// hourglasses shows "2 : 15", 65 shows "1 : 5", and 30 shows "0 : 30".
						if (temps > 120){
							temps2 = "2 : "+(temps - 120);
						}
						if (temps == 120){
							temps2 = "2 : 00";
						}
						if (temps >= 60  && temps < 120){
							temps2 = "1 : "+(temps - 60);
						}
						if (temps < 60  && temps > 0){
							temps2 = "0 : "+temps;
						}
						if (temps < 1){
							// Last tick: the clock shows "0 : 0" and the countdown unregisters
							// itself, so no further ticks run.
							temps2 = "0 : 0";
							scene.unregisterUpdateHandler(pTimerHandler);

							// Winning needs at least piecestotal coins and at least one life left;
							// any other outcome takes the losing branch.
							if (pieces >= piecestotal && vie > 0){
								scene.detachChild(perso);
								final Text gagne = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, gagnetexte, vbom);
								scene.attachChild(gagne);
								// The win message stays up for 3 seconds before the screen
								// changes.
								scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback() {	
									@Override
									public void onTimePassed(final TimerHandler pTimerHandler) {
										// Opens the win screen with the level number 7, whether a
										// life was lost, and each statistic counter, then finishes
										// this activity.
										Intent intent = new Intent(NiveauH.this, Gagne.class);
										intent.putExtra("niveau", 7);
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
							else{
								// Losing removes the player, shows the loss text, and after 3
								// seconds returns to the choice screen.
								scene.detachChild(perso);
								final Text perdu = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, perdutexte, vbom);
								scene.attachChild(perdu);
								scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback() {	
									@Override
									public void onTimePassed(final TimerHandler pTimerHandler) {
										Intent intent = new Intent(NiveauH.this, Choix.class);
										startActivity(intent);
										finish();
									}}));
							}

						}

						temps --;
						// temps was decremented just before this, so the text shown is the value
						// before the decrement. For example, the first tick shows "2 : 00" and
						// leaves temps at 119.
						chrono = new Text((CAMERA_LARGEUR)/3, 0, font , temps2, vbom);
						scene.attachChild(chrono);

					}}));
			}}));


		// The stick base is placed 2.5 base widths from the right edge and 1.5 heights from the
		// bottom. It reports changes every 0.01 seconds and registers no clicks (0 ms click
		// window).
		analogOnScreenControl = new AnalogOnScreenControl(CAMERA_LARGEUR - mOnScreenControlBaseTextureRegion.getWidth()*2.5f, CAMERA_HAUTEUR - mOnScreenControlBaseTextureRegion.getHeight()*1.5f ,this.camera,  mOnScreenControlBaseTextureRegion, mOnScreenControlKnobTextureRegion, 0.01f, 0,this.vbom, new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
			@Override
			public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY) {
				// Maps the stick vector to a facing direction: atan2(x, y) divided by a quarter
				// turn, plus 2, then rounded and taken mod 4. Up (0, -1) gives 4, so 0; left gives
				// 1; down (0, 1) gives 2; right gives 3. A centered stick (0, 0) gives 2.
				double dirDouble = 2d + Math.atan2(pValueX, pValueY) / (Math.PI / 2d);
				direction = ((int)Math.round(dirDouble)) % 4;
				// Update position
				if (perso.getX() < CAMERA_LARGEUR - CAMERA_LARGEUR/28 && perso.getY() < CAMERA_HAUTEUR - CAMERA_HAUTEUR/17 && perso.getX() > 1 && perso.getY() > 1){
					// The stick moves the player by vitesseperso times the stick values, but only
					// while the player lies inside 1 < x < W - W/28 and 1 < y < H - H/17.
					perso.setPosition(perso.getX() + vitesseperso * pValueX, perso.getY() + vitesseperso * pValueY);
				}
				// Once past an edge, the player is pushed one pixel back inside on each update
				// until the move test above passes again.
				if(perso.getX() >= CAMERA_LARGEUR - CAMERA_LARGEUR/28){
					perso.setPosition(perso.getX() - 1, perso.getY());
				}
				if(perso.getY() >= CAMERA_HAUTEUR - CAMERA_HAUTEUR/17){
					perso.setPosition(perso.getX(), perso.getY() -1);
				}
				if(perso.getX() <= 1){
					perso.setPosition(perso.getX() + 1, perso.getY());
				}
				if(perso.getY() <= 1){
					perso.setPosition(perso.getX(), perso.getY()+1);
				}
				// The hitbox follows the player before the tree test.
				centre.setPosition(perso.getX(), perso.getY());



				// When a tree is hit, the vertical part of the move is undone first. If that still
				// collides, the horizontal part is undone and the vertical part restored. For
				// example, a move of (+2, +2) into a tree becomes (+2, 0), then (0, +2), which
				// lets the player slide along trees.
				if(centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4) || centre.collidesWith(arbre5) || centre.collidesWith(arbre6) || centre.collidesWith(arbre7) || centre.collidesWith(arbre8) || centre.collidesWith(arbre9) || centre.collidesWith(arbre10) || centre.collidesWith(arbre11) || centre.collidesWith(arbre12) || centre.collidesWith(arbre13) || centre.collidesWith(arbre14) || centre.collidesWith(arbre15) || centre.collidesWith(arbre16) || centre.collidesWith(arbre17) || centre.collidesWith(arbre18) || centre.collidesWith(arbre19) || centre.collidesWith(arbre20) || centre.collidesWith(arbre21) || centre.collidesWith(arbre22) || centre.collidesWith(arbre23) || centre.collidesWith(arbre24) || centre.collidesWith(arbre25) || centre.collidesWith(arbre26) || centre.collidesWith(arbre27) || centre.collidesWith(arbre28) || centre.collidesWith(arbre29)){
					perso.setPosition(perso.getX(), perso.getY() - vitesseperso * pValueY);
					centre.setPosition(perso.getX(), perso.getY());
					if(centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4) || centre.collidesWith(arbre5) || centre.collidesWith(arbre6) || centre.collidesWith(arbre7) || centre.collidesWith(arbre8) || centre.collidesWith(arbre9) || centre.collidesWith(arbre10) || centre.collidesWith(arbre11) || centre.collidesWith(arbre12) || centre.collidesWith(arbre13) || centre.collidesWith(arbre14) || centre.collidesWith(arbre15) || centre.collidesWith(arbre16) || centre.collidesWith(arbre17) || centre.collidesWith(arbre18) || centre.collidesWith(arbre19) || centre.collidesWith(arbre20) || centre.collidesWith(arbre21) || centre.collidesWith(arbre22) || centre.collidesWith(arbre23) || centre.collidesWith(arbre24) || centre.collidesWith(arbre25) || centre.collidesWith(arbre26) || centre.collidesWith(arbre27) || centre.collidesWith(arbre28) || centre.collidesWith(arbre29)){
						perso.setPosition(perso.getX() - vitesseperso * pValueX, perso.getY() + vitesseperso * pValueY);
					}
				}

				// Coins use the full player sprite. The flag is cleared at once so that a hidden
				// coin still overlapping the player is not counted twice, and the counter text is
				// rebuilt with the new total.
				if (perso.collidesWith(piece1) && piece1actif){
					total_pieceramasse++;
					piece1.setAlpha(0);
					pieces = pieces + 1;
					piece1actif = false;
					scene.detachChild(chrono2);
					String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);
					chrono2 = new Text(CAMERA_LARGEUR/2 -30, 0, font, pieces_requise, vbom);
					scene.attachChild(chrono2);
				}
				if (perso.collidesWith(piece2)&& piece2actif){
					total_pieceramasse++;
					piece2actif = false;
					piece2.setAlpha(0);
					pieces = pieces + 1;
					scene.detachChild(chrono2);
					String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);
					chrono2 = new Text(CAMERA_LARGEUR/2 -30, 0, font, pieces_requise, vbom);
					scene.attachChild(chrono2);
				}
				if (perso.collidesWith(piece3)&& piece3actif){
					total_pieceramasse++;
					piece3actif = false;
					piece3.setAlpha(0);
					pieces = pieces + 1;
					scene.detachChild(chrono2);
					String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);
					chrono2 = new Text(CAMERA_LARGEUR/2 -30, 0, font, pieces_requise, vbom);
					scene.attachChild(chrono2);
				}
				if (perso.collidesWith(piece4)&& piece4actif){
					total_pieceramasse++;
					piece4actif = false;
					piece4.setAlpha(0);
					pieces = pieces + 1;
					scene.detachChild(chrono2);
					String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);
					chrono2 = new Text(CAMERA_LARGEUR/2 -30, 0, font, pieces_requise, vbom);
					scene.attachChild(chrono2);
				}

				// Opening the box hides it, draws one object with Math.random()*5+1 truncated to 1
				// through 5, and places that object at a random spot clear of trees. The box then
				// comes back 10.42 seconds later.
				if (perso.collidesWith(boite1)&& boite1actif){
					total_boiteramasse++;
					boite1actif = false;
					boite1.setAlpha(0);
					// The results are 1 for a coin, 2 for ammo, 3 for a shield, 4 for a heart and
					// 5 for an hourglass.
					int objet = ((int)(Math.random()*5+1));
					int x;
					int y;

					// One random point is drawn first, and each object's loop redraws it only if
					// that point overlaps a tree.
					double rand1 = Math.random()*CAMERA_LARGEUR-20+1;
					x =  ((int) rand1);
					double rand2 = Math.random()*CAMERA_HAUTEUR-20+1;
					y =  ((int) rand2);

					if (objet == 1){
						piece4.setPosition(x, y);
						// Object 1 reuses piece4. If an earlier box coin was never collected, it
						// is simply moved here, so at most one box coin exists at a time.
						while (piece4.collidesWith(arbre1) || piece4.collidesWith(arbre2) || piece4.collidesWith(arbre3) || piece4.collidesWith(arbre4) || piece4.collidesWith(arbre5) || piece4.collidesWith(arbre6) || piece4.collidesWith(arbre7) || piece4.collidesWith(arbre8) || piece4.collidesWith(arbre9) || piece4.collidesWith(arbre10) || piece4.collidesWith(arbre11) || piece4.collidesWith(arbre12) || piece4.collidesWith(arbre13) || piece4.collidesWith(arbre14) || piece4.collidesWith(arbre15) || piece4.collidesWith(arbre16) || piece4.collidesWith(arbre17) || piece4.collidesWith(arbre18) || piece4.collidesWith(arbre19) || piece4.collidesWith(arbre20) ||piece4.collidesWith(arbre21) ||piece4.collidesWith(arbre22) ||piece4.collidesWith(arbre23) ||piece4.collidesWith(arbre24) ||piece4.collidesWith(arbre25) || piece4.collidesWith(arbre26) || piece4.collidesWith(arbre27) || piece4.collidesWith(arbre28) || piece4.collidesWith(arbre29)){
							rand1 = Math.random()*CAMERA_LARGEUR-20+1;
							x =  ((int) rand1);
							rand2 = Math.random()*CAMERA_HAUTEUR-20+1;
							y =  ((int) rand2);
							piece4.setPosition(x, y);
						}
						piece4.setAlpha(1);
						piece4actif = true;
					}
					// Object 2 places the ammo crate; touching it later adds one bullet.
					if (objet == 2){
						bonusmunitionactif = true;
						bonusmunition1.setPosition(x, y);
						while (bonusmunition1.collidesWith(arbre1) || bonusmunition1.collidesWith(arbre2) || bonusmunition1.collidesWith(arbre3) || bonusmunition1.collidesWith(arbre4) || bonusmunition1.collidesWith(arbre5) || bonusmunition1.collidesWith(arbre6) || bonusmunition1.collidesWith(arbre7) || bonusmunition1.collidesWith(arbre8) || bonusmunition1.collidesWith(arbre9) || bonusmunition1.collidesWith(arbre10) || bonusmunition1.collidesWith(arbre11) || bonusmunition1.collidesWith(arbre12) || bonusmunition1.collidesWith(arbre13) || bonusmunition1.collidesWith(arbre14) || bonusmunition1.collidesWith(arbre15) || bonusmunition1.collidesWith(arbre16) || bonusmunition1.collidesWith(arbre17) || bonusmunition1.collidesWith(arbre18) || bonusmunition1.collidesWith(arbre19) || bonusmunition1.collidesWith(arbre20) ||bonusmunition1.collidesWith(arbre21) ||bonusmunition1.collidesWith(arbre22) ||bonusmunition1.collidesWith(arbre23) || bonusmunition1.collidesWith(arbre24) ||bonusmunition1.collidesWith(arbre25) || bonusmunition1.collidesWith(arbre26) || bonusmunition1.collidesWith(arbre27) || bonusmunition1.collidesWith(arbre28) || bonusmunition1.collidesWith(arbre29)){
							rand1 = Math.random()*CAMERA_LARGEUR-20+1;
							x =  ((int) rand1);
							rand2 = Math.random()*CAMERA_HAUTEUR-20+1;
							y =  ((int) rand2);
							bonusmunition1.setPosition(x, y);
						}
						bonusmunition1.setAlpha(1);
					}
					// Object 3 places a shield pickup.
					if (objet == 3){
						bonusbouclieractif = true;
						bonusbouclier1.setPosition(x, y);
						while (bonusbouclier1.collidesWith(arbre1) || bonusbouclier1.collidesWith(arbre2) || bonusbouclier1.collidesWith(arbre3) || bonusbouclier1.collidesWith(arbre4) || bonusbouclier1.collidesWith(arbre5) || bonusbouclier1.collidesWith(arbre6) || bonusbouclier1.collidesWith(arbre7) || bonusbouclier1.collidesWith(arbre8) || bonusbouclier1.collidesWith(arbre9) || bonusbouclier1.collidesWith(arbre10) || bonusbouclier1.collidesWith(arbre11) || bonusbouclier1.collidesWith(arbre12) || bonusbouclier1.collidesWith(arbre13) || bonusbouclier1.collidesWith(arbre14) || bonusbouclier1.collidesWith(arbre15) || bonusbouclier1.collidesWith(arbre16) || bonusbouclier1.collidesWith(arbre17) || bonusbouclier1.collidesWith(arbre18) || bonusbouclier1.collidesWith(arbre19) || bonusbouclier1.collidesWith(arbre20) ||bonusbouclier1.collidesWith(arbre21) ||bonusbouclier1.collidesWith(arbre22) ||bonusbouclier1.collidesWith(arbre23) || bonusbouclier1.collidesWith(arbre24) || bonusbouclier1.collidesWith(arbre25) || bonusbouclier1.collidesWith(arbre26) || bonusbouclier1.collidesWith(arbre27) || bonusbouclier1.collidesWith(arbre28) || bonusbouclier1.collidesWith(arbre29)){
							rand1 = Math.random()*CAMERA_LARGEUR-20+1;
							x =  ((int) rand1);
							rand2 = Math.random()*CAMERA_HAUTEUR-20+1;
							y =  ((int) rand2);
							bonusbouclier1.setPosition(x, y);
						}
						bonusbouclier1.setAlpha(1);
					}
					// Object 4 places a heart; its flag is set only after a clear spot is found.
					if (objet == 4){
						coeurbonus.setAlpha(1);
						coeurbonus.setPosition(x, y);
						while (coeurbonus.collidesWith(arbre1) || coeurbonus.collidesWith(arbre2) || coeurbonus.collidesWith(arbre3) || coeurbonus.collidesWith(arbre4) || coeurbonus.collidesWith(arbre5) || coeurbonus.collidesWith(arbre6) || coeurbonus.collidesWith(arbre7) || coeurbonus.collidesWith(arbre8) || coeurbonus.collidesWith(arbre9) || coeurbonus.collidesWith(arbre10) || coeurbonus.collidesWith(arbre11) || coeurbonus.collidesWith(arbre12) || coeurbonus.collidesWith(arbre13) || coeurbonus.collidesWith(arbre14) || coeurbonus.collidesWith(arbre15) || coeurbonus.collidesWith(arbre16) || coeurbonus.collidesWith(arbre17) || coeurbonus.collidesWith(arbre18) || coeurbonus.collidesWith(arbre19) || coeurbonus.collidesWith(arbre20) ||coeurbonus.collidesWith(arbre21) ||coeurbonus.collidesWith(arbre22) ||coeurbonus.collidesWith(arbre23) || coeurbonus.collidesWith(arbre24) || coeurbonus.collidesWith(arbre25) || coeurbonus.collidesWith(arbre26) || coeurbonus.collidesWith(arbre27) || coeurbonus.collidesWith(arbre28) || coeurbonus.collidesWith(arbre29)){
							rand1 = Math.random()*CAMERA_LARGEUR-20+1;
							x =  ((int) rand1);
							rand2 = Math.random()*CAMERA_HAUTEUR-20+1;
							y =  ((int) rand2);
							coeurbonus.setPosition(x, y);
						}
						coeurbonusactif = true;
					}
					// Object 5 places an hourglass that adds 15 seconds.
					if (objet == 5){
						bonussablier.setAlpha(1);
						bonussablier.setPosition(x, y);
						while (bonussablier.collidesWith(arbre1) || bonussablier.collidesWith(arbre2) || bonussablier.collidesWith(arbre3) || bonussablier.collidesWith(arbre4) || bonussablier.collidesWith(arbre5) || bonussablier.collidesWith(arbre6) || bonussablier.collidesWith(arbre7) || bonussablier.collidesWith(arbre8) || bonussablier.collidesWith(arbre9) || bonussablier.collidesWith(arbre10) || bonussablier.collidesWith(arbre11) || bonussablier.collidesWith(arbre12) || bonussablier.collidesWith(arbre13) || bonussablier.collidesWith(arbre14) || bonussablier.collidesWith(arbre15) || bonussablier.collidesWith(arbre16) || bonussablier.collidesWith(arbre17) || bonussablier.collidesWith(arbre18) || bonussablier.collidesWith(arbre19) || bonussablier.collidesWith(arbre20) || bonussablier.collidesWith(arbre21) || bonussablier.collidesWith(arbre22) || bonussablier.collidesWith(arbre23) || bonussablier.collidesWith(arbre24) || bonussablier.collidesWith(arbre25) || bonussablier.collidesWith(arbre26) || bonussablier.collidesWith(arbre27) || bonussablier.collidesWith(arbre28) || bonussablier.collidesWith(arbre29)){
							rand1 = Math.random()*CAMERA_LARGEUR-20+1;
							x =  ((int) rand1);
							rand2 = Math.random()*CAMERA_HAUTEUR-20+1;
							y =  ((int) rand2);
							bonussablier.setPosition(x, y);
						}
						bonussablieractif = true;
					}
					// A new one-shot timer is registered for each box opening, and boite1actif
					// stays false until it fires, so the box cannot be reopened in between.
					scene.registerUpdateHandler(new TimerHandler(10.42f, false, new ITimerCallback() {
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							// The box returns at a fresh random spot, redrawn until it overlaps
							// none of the trees, and becomes visible again.
							boite1actif = true;
							double rand1 = Math.random()*CAMERA_LARGEUR-20+1;
							int x =  ((int) rand1);
							double rand2 = Math.random()*CAMERA_HAUTEUR-20+1;
							int y =  ((int) rand2);
							boite1.setPosition(x, y);

							while (boite1.collidesWith(arbre1) || boite1.collidesWith(arbre2) || boite1.collidesWith(arbre3) || boite1.collidesWith(arbre4) || boite1.collidesWith(arbre5) || boite1.collidesWith(arbre6) || boite1.collidesWith(arbre7) || boite1.collidesWith(arbre8) || boite1.collidesWith(arbre9) || boite1.collidesWith(arbre10) || boite1.collidesWith(arbre11) || boite1.collidesWith(arbre12) || boite1.collidesWith(arbre13) || boite1.collidesWith(arbre14) || boite1.collidesWith(arbre15) || boite1.collidesWith(arbre16) || boite1.collidesWith(arbre17) || boite1.collidesWith(arbre18) || boite1.collidesWith(arbre19) || boite1.collidesWith(arbre20) ||boite1.collidesWith(arbre21) ||boite1.collidesWith(arbre22) ||boite1.collidesWith(arbre23) ||boite1.collidesWith(arbre24) ||boite1.collidesWith(arbre25) || boite1.collidesWith(arbre26) || boite1.collidesWith(arbre27) || boite1.collidesWith(arbre28) || boite1.collidesWith(arbre29)){
								double rand1bis = Math.random()*CAMERA_LARGEUR-20+1;
								x =  ((int) rand1bis);
								double rand2bis = Math.random()*CAMERA_HAUTEUR-20+1;
								y =  ((int) rand2bis);
								boite1.setPosition(x, y);
							}
							boite1.setAlpha(1);
						}}));
				}	
				// Each crate adds one bullet with no upper limit and rebuilds the ammo text.
				if (perso.collidesWith(bonusmunition1)&& bonusmunitionactif){
					bonusmunitionactif = false;
					bonusmunition1.setAlpha(0);
					nombre_balle = nombre_balle + 1;
					String balles = ""+nombre_balle;
					scene.detachChild(nombre_munition);
					nombre_munition = new Text((CAMERA_LARGEUR - CAMERA_LARGEUR/10)+munition1.getWidth()*3, CAMERA_HAUTEUR/35, font2, balles, vbom);
					scene.attachChild(nombre_munition);
				}
				// A heart adds a life, undone when that would exceed 3 plus viesbonus. For
				// example, with viesbonus 2 and 5 lives the count stays 5, yet total_coeurramasse
				// still goes up.
				if (perso.collidesWith(coeurbonus)&& coeurbonusactif){
					total_coeurramasse++;
					coeurbonusactif = false;
					coeurbonus.setAlpha(0);
					vie ++;
					if (vie > viesbonus+3){
						vie --;
					}
					actualiser_vie();
				}
				// An hourglass adds 15 seconds to temps, which can push it above 120 and into the
				// "2 : n" clock format.
				if (perso.collidesWith(bonussablier)&& bonussablieractif){
					total_sablierramasse += 1;
					bonussablieractif = false;
					bonussablier.setAlpha(0);
					temps += 15;
				}
				// A shield sets the shield flag, shows the HUD icon and resets its seconds to the
				// base value, so a second pickup restarts the time rather than adding to it.
				if (perso.collidesWith(bonusbouclier1)&& bonusbouclieractif){
					total_bouclierramasse++;
					bonusbouclieractif = false;
					etatbouclier = true;
					bonusbouclier1.setAlpha(0);
					bouclier1.setAlpha(1);
					temps_bouclier = temps_bouclierbase;

					// The previous countdown is removed first so that two countdowns never drain
					// temps_bouclier at once.
					scene.unregisterUpdateHandler(gestionbouclier);
					// Each second it decrements and redraws the remaining time. With a base of 10,
					// the text shows 9 down to 0, and on the tick that reaches 0 the text is
					// removed and the shield ends, 10 seconds after pickup.
					gestionbouclier = new TimerHandler(1, true, new ITimerCallback() {	
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) { 
							if (temps_bouclier > 0){
								scene.detachChild(duree_bouclier);
								temps_bouclier --;
								String chaine = ""+temps_bouclier;
								duree_bouclier = new Text((CAMERA_LARGEUR - CAMERA_LARGEUR/10)+munition1.getWidth()*3, CAMERA_HAUTEUR/35+munition1.getHeight()*4, font2, chaine, vbom);
								scene.attachChild(duree_bouclier);
							}
							if (temps_bouclier == 0){
								scene.detachChild(duree_bouclier);
								etatbouclier = false;
								bouclier1.setAlpha(0);
								// Turning off auto-reset stops this repeating handler after the
								// current tick.
								pTimerHandler.setAutoReset(false);
							}}}); 
					// The new handle is stored in gestionbouclier so the next pickup can
					// unregister it.
					scene.registerUpdateHandler(gestionbouclier);
				}	

				//quand le joueur arrete de se déplacer, mais reste dans la même direction l'orientation de son sprite et l'arret de l'animation est maintenue
				if (direction == 0)
				{
					// A walk animation starts only when no animation is running and both stick
					// axes are nonzero. At rest the sprite keeps its last frame, which the fire
					// button reads as the facing.
					if(!perso.isAnimationRunning()){
						if (pValueX != 0 && pValueY != 0){
							perso.animate(new long[]{100, 100, 100},9, 11, false);
						}
					}

				}
				else if (direction == 1)
				{
					if(!perso.isAnimationRunning()){
						if (pValueX != 0 && pValueY != 0){
							perso.animate(new long[]{100, 100, 100},3, 5, false);
						}
					}
				}
				else if (direction == 2)
				{
					if(!perso.isAnimationRunning()){
						if (pValueX != 0 && pValueY != 0){
							perso.animate(new long[]{100, 100, 100},0, 2, false);
						}
					}
				}
				else if (direction == 3)
				{
					if(!perso.isAnimationRunning()){
						if (pValueX != 0 && pValueY != 0){
							perso.animate(new long[]{100, 100, 100},6, 8, false);
						}
					}
				}
				// Contact with any active enemy costs a life only when no shield is up and the
				// grace period has ended. Enemy contact uses the full player sprite, not the tree
				// hitbox.
				if (((perso.collidesWith(mob1) && mob1actif) || (perso.collidesWith(mob2) && mob2actif) || (perso.collidesWith(mob3) && mob3actif)) && !etatbouclier && temps_ecoule){
					// Clearing temps_ecoule starts the grace period, and vieperdu records for the
					// win screen that damage was taken.
					vieperdu = true;
					temps_ecoule = false;
					vie--;
					actualiser_vie();
					//si la vie atteint 0 le jeu est perdu et une animation est déclenché
					if (vie ==0) {
						// At zero lives the player is removed and the loss text stays up for 3
						// seconds. jeu_fini makes sure the choice screen is opened once even if
						// several of these timers were registered.
						scene.detachChild(perso);
						final Text perdu = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, perdutexte, vbom);
						scene.attachChild(perdu);
						scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback() {	
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								if(jeu_fini == false){
									jeu_fini = true;
									Intent intent = new Intent(NiveauH.this, Choix.class);
									startActivity(intent);
									finish();
								}
							}}));
					}
					//le reset du temps ecoule permet de ne pas perdre toutes les vies en une collision, il faut fuir son ennemi
					scene.registerUpdateHandler(new TimerHandler((float) 1.4242424, false, new ITimerCallback() {	
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							temps_ecoule = true;
						}}));


				}

			}

			@Override
			public void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl) {
			}
		});

		// The base is drawn with alpha blending at 40% opacity and doubled in size, scaled about
		// the point (0, 128) in its local coordinates. The knob is doubled and drawn at 30%
		// opacity.
		analogOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		analogOnScreenControl.getControlBase().setAlpha(0.4f);
		analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
		analogOnScreenControl.getControlBase().setScale(2);
		analogOnScreenControl.getControlKnob().setScale(2);
		analogOnScreenControl.getControlKnob().setAlpha(0.3f);
		// Puts the knob back in place against the rescaled base.
		analogOnScreenControl.refreshControlKnobPosition();

		// The control is set as a child scene, so it draws over the game scene and receives
		// touches as an overlay.
		scene.setChildScene(analogOnScreenControl);
		// Fire button at the bottom-left, at y = H - H/4. A touch fires only when no bullet is
		// flying, ammo is left and the cooldown has passed. The handler always returns true,
		// consuming the touch either way.
		Tir = new Sprite(0, CAMERA_HAUTEUR -  CAMERA_HAUTEUR/4, pad_tir, vbom){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (balle_deja == false && nombre_balle >0 && tempsentredeuxballe == true) {
					total_balleutilise++;
					balle_deja = true;
					tempsentredeuxballe = false;
					// The cooldown of about 1.42 seconds begins at the moment of firing.
					scene.registerUpdateHandler(new TimerHandler((float) 1.4242424, false, new ITimerCallback() {	
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							tempsentredeuxballe = true;
						}}));
					nombre_balle = nombre_balle - 1;
					String balles = ""+nombre_balle;
					scene.detachChild(nombre_munition);
					nombre_munition = new Text((CAMERA_LARGEUR - CAMERA_LARGEUR/10)+munition1.getWidth()*3, CAMERA_HAUTEUR/35, font2, balles, vbom);
					scene.attachChild(nombre_munition);
					// The facing is read from the player's tile. 11, 5, 2 and 8 are the last
					// frames of the up, left, down and right animations, which is where a
					// non-looping animation stops. Any other tile keeps the previous
					// directionballe.
					if(perso.getCurrentTileIndex() == 11){
						directionballe = 0;
					}
					if(perso.getCurrentTileIndex() == 5){
						directionballe = 1;
					}
					if(perso.getCurrentTileIndex() == 2){
						directionballe = 2;
					}
					if(perso.getCurrentTileIndex() == 8){
						directionballe = 3;
					}
					// The bullet starts at the player's position, using the image that matches its
					// direction, at one fifth of the region size scaled by 3.
					if(directionballe == 0){
						balle1 = new Sprite(perso.getX(), perso.getY(), ballenord.getWidth()/5, ballenord.getHeight()/5, ballenord, vbom);
					}
					if(directionballe == 1){
						balle1 = new Sprite(perso.getX(), perso.getY(), balleouest.getWidth()/5, balleouest.getHeight()/5, balleouest, vbom);
					}
					if(directionballe == 2){
						balle1 = new Sprite(perso.getX(), perso.getY(), ballesud.getWidth()/5, ballesud.getHeight()/5, ballesud, vbom);
					}
					if(directionballe == 3){
						balle1 = new Sprite(perso.getX(), perso.getY(), balleest.getWidth()/5, balleest.getHeight()/5, balleest, vbom);
					}
					balle1.setScale(3);
					scene.attachChild(balle1);
					//déplace la balle dans la direction ou regarde le personnage jusqu'au bord de l'écran ou jusqu'à toucher un ennemi
					mouvement_balle = new TimerHandler(0.01f, true, new ITimerCallback() {	
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {

							if(directionballe == 0){
								balle1.setPosition(balle1.getX(), balle1.getY()-vitesseballe);

							}
							if(directionballe == 1){
								balle1.setPosition(balle1.getX()-vitesseballe, balle1.getY());


							}
							if(directionballe == 2){
								balle1.setPosition(balle1.getX(), balle1.getY()+vitesseballe);


							}
							if(directionballe == 3){
								balle1.setPosition(balle1.getX()+vitesseballe, balle1.getY());


							}
							// A bullet past any screen edge is detached, and its timer stops
							// repeating, which lets the player fire again.
							if (balle1.getX() < 0 || balle1.getX() > CAMERA_LARGEUR || balle1.getY() < 0 || balle1.getY() > CAMERA_HAUTEUR  ){
								balle_deja = false;
								scene.detachChild(balle1);
								mouvement_balle.setAutoReset(false);

							}
							// A hit kills the enemy: it is hidden and its flag is cleared, its
							// coin appears where it stood and becomes collectible, and the bullet
							// is removed. The enemy returns 15 seconds later.
							if (balle1.collidesWith(mob1) && mob1actif){
								total_ennemitue ++;
								balle_deja = false;
								scene.detachChild(balle1);
								mob1.setAlpha(0);
								mob1actif = false;
								piece1.setPosition(mob1.getX(), mob1.getY());
								piece1.setAlpha(1);
								piece1actif = true;
								mouvement_balle.setAutoReset(false);
								// Only the alpha and the flag come back. The movement loop kept
								// moving the hidden enemy, so it reappears wherever it has
								// wandered, while its coin stays where it died.
								TimerHandler respawn1 =  new TimerHandler(15, false, new ITimerCallback() {	
									@Override
									public void onTimePassed(final TimerHandler pTimerHandler) {
										mob1.setAlpha(1);
										mob1actif = true;
									}}); 

								scene.registerUpdateHandler(respawn1);
							}
							// Enemy 2 follows the same kill, coin drop and 15-second respawn as
							// enemy 1, using piece2.
							if (balle1.collidesWith(mob2) && mob2actif){
								total_ennemitue ++;
								balle_deja = false;
								scene.detachChild(balle1);
								mob2.setAlpha(0);
								mob2actif = false;
								piece2.setPosition(mob2.getX(), mob2.getY());
								piece2.setAlpha(1);
								piece2actif = true;
								mouvement_balle.setAutoReset(false);
								TimerHandler respawn2 =  new TimerHandler(15, false, new ITimerCallback() {	
									@Override
									public void onTimePassed(final TimerHandler pTimerHandler) {
										mob2.setAlpha(1);
										mob2actif = true;
									}}); 

								scene.registerUpdateHandler(respawn2);	
							}
							// Enemy 3 follows the same rules, using piece3.
							if (balle1.collidesWith(mob3) && mob3actif){
								total_ennemitue ++;
								balle_deja = false;
								scene.detachChild(balle1);
								mob3.setAlpha(0);
								mob3actif = false;
								piece3.setPosition(mob3.getX(), mob3.getY());
								piece3.setAlpha(1);
								piece3actif = true;
								mouvement_balle.setAutoReset(false);
								TimerHandler respawn3 =  new TimerHandler(15, false, new ITimerCallback() {	
									@Override
									public void onTimePassed(final TimerHandler pTimerHandler) {
										mob3.setAlpha(1);
										mob3actif = true;
									}}); 

								scene.registerUpdateHandler(respawn3);	
							}
						}}); 
					scene.registerUpdateHandler(mouvement_balle);
				}
				return true;

			}};
			// Registers the button for touches. Binding on action-down keeps a touch's later
			// events on the area where it started.
			scene.registerTouchArea(Tir);
			scene.setTouchAreaBindingOnActionDownEnabled(true);
			// Drawn at 80% size and half opacity. Attached last, so it draws over the other game
			// sprites.
			Tir.setScale((float) 0.8);
			Tir.setAlpha(0.5f);
			scene.attachChild(Tir);
			return scene;
	}



	/**
	 * Sets heart visibility from vie. It first hides every heart whose number is above vie, then
	 * shows hearts 1 to vie. For example, with vie 4, hearts 1 to 4 are visible and 5 to 7 hidden;
	 * any value of 7 or more shows all seven, and 0 or less hides all.
	 */
	public void actualiser_vie(){
		//rendant d'autant invisible le nombre de vies perdus
		if (vie < 1){ 
			// Heart n is hidden when vie < n.
			coeur1.setAlpha(0);
		}
		if (vie < 2){ 
			coeur2.setAlpha(0);
		}
		if (vie < 3){ 
			coeur3.setAlpha(0);
		}
		if (vie < 4){ 
			coeur4.setAlpha(0);
		}
		if (vie < 5){ 
			coeur5.setAlpha(0);
		}
		if (vie < 6){ 
			coeur6.setAlpha(0);
		}
		if (vie < 7){ 
			coeur7.setAlpha(0);
		}
		// Heart n is shown when vie > n - 1, which restores hearts after a life is regained.
		if (vie > 0){
			coeur1.setAlpha(1);
		}
		if (vie > 1){
			coeur2.setAlpha(1);
		}
		if (vie > 2){
			coeur3.setAlpha(1);
		}
		if (vie > 3){
			coeur4.setAlpha(1);
		}
		if (vie > 4){
			coeur5.setAlpha(1);
		}
		if (vie > 5){
			coeur6.setAlpha(1);
		}
		if (vie > 6){
			coeur7.setAlpha(1);
		}

	}


	/**
	 * Required by ITimerCallback, which the class implements. Every timer in this class uses its
	 * own anonymous callback, so this body does nothing.
	 */
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
	}


	/**
	 * After the normal activity teardown, ends the whole process once the game has finished
	 * loading.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.isGameLoaded()) {
			System.exit(0);
		}
	}


}
