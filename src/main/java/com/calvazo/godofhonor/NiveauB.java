/*
 * Runs one timed level of a top-down game on AndEngine, in which the player steers a character
 * with an on-screen analog stick, fires one bullet at a time from a touch pad, and must hold
 * enough coins when a 120-second clock reaches zero. onCreateEngineOptions sizes the camera to the
 * screen, onCreateResources loads the fonts and textures, and onCreateScene builds the sprites and
 * registers the timer handlers that drive the enemies, clock, shield, bullet and respawns. All of
 * these read and write the activity's fields as shared game state, and the boolean ...actif flags
 * decide whether a still-attached sprite currently counts. The level ends by opening Gagne with
 * statistics on a win, or Choix otherwise.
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
 * The activity declares ITimerCallback, but each timer registered below carries its own anonymous
 * callback. The fields are read and written from those callbacks and from the joystick and touch
 * listeners.
 */
public class NiveauB extends SimpleBaseGameActivity implements ITimerCallback {
	/**
	 * Camera size in pixels, copied from the display metrics in onCreateEngineOptions.
	 * onCreateScene places most sprites as fractions of these two values.
	 */
	private int CAMERA_LARGEUR;
	private int CAMERA_HAUTEUR;
	private Camera camera;

	private AnalogOnScreenControl analogOnScreenControl;

	/**
	 * HUD texts. Whenever a value changes, the old Text is detached and a new one attached in its
	 * place; none is edited in place.
	 */
	Text chrono, chrono2, nombre_munition, duree_bouclier;
	/**
	 * Player and two enemies. Their sheets are cut into 12 tiles, which the animate calls use as
	 * 0-2 down, 3-5 left, 6-8 right and 9-11 up.
	 */
	AnimatedSprite perso, mob1, mob2;
	/**
	 * The seventeen arbre sprites are the walls that every move and every random spawn is tested
	 * against. Pickups and status icons stay attached while hidden: they are set to alpha 0, and a
	 * flag tracks whether they are live.
	 */
	Sprite arbre1, arbre2, arbre3, arbre4, arbre5, arbre6, arbre7, arbre8,
			arbre9, arbre10, arbre11, arbre12, arbre13, arbre14, arbre15,
			arbre16, arbre17, fleche1, balle1, Tir, boite1, piece1, piece2,
			piece3, coeur1, coeur2, coeur3, coeur4, coeur5, coeur6, coeur7,munition1,bonusmunition1,bonusbouclier1,bouclier1,coeurbonus,bonussablier,piecea;
	/**
	 * Invisible strips, 5 pixels high, anchored at the top-left of the player and of each enemy.
	 * Tree collisions are tested on these strips rather than on the full sprites.
	 */
	Rectangle centre, centremob1, centremob2;
	/**
	 * mouvement_balle is kept so the bullet loop can end itself. gestionbouclier is kept so a new
	 * shield pickup can unregister the previous countdown.
	 */
	TimerHandler mouvement_balle, gestionbouclier;
	String perdutexte, gagnetexte;
	/**
	 * temps is the remaining time in seconds and pieces counts coins toward piecestotal. compteur
	 * and compteur2 are enemy tick counters that trigger a new heading at 100. direction is the
	 * joystick quadrant 0-3, directionballe the bullet heading 0-3, and direction1 and direction2
	 * the enemy headings 1-4.
	 */
	int temps, pieces, vie, nombre_balle, compteur, compteur2, direction,
			directionballe,direction1,direction2,viesbonus,vitesseballe;
	/**
	 * Number of coins needed to win, set to 5 in onCreateScene.
	 */
	int piecestotal;
	/**
	 * Per-level statistics. They are only ever incremented during play and are passed to Gagne as
	 * intent extras on a win.
	 */
	int total_ennemitue,total_pieceramasse,total_bouclierramasse,total_coeurramasse,total_balleutilise,total_sablierramasse,total_boiteramasse;
	/**
	 * Pixels the player moves per joystick callback for each unit of stick deflection, read from
	 * the preference vitesse.
	 */
	float vitesseperso;
	/**
	 * Shield durations in seconds: the purchased bonus, the base (bonus plus 10) and the live
	 * countdown.
	 */
	int temps_bouclierbonus,temps_bouclierbase,temps_bouclier;
	/**
	 * temps_ecoule true means the player can be hurt, balle_deja marks a bullet in flight, and
	 * tempsentredeuxballe marks the fire cooldown as over. etatbouclier means the shield is on,
	 * vieperdu records any hit for Gagne, and jeu_fini lets the zero-lives path open Choix only
	 * once.
	 */
	boolean temps_ecoule, balle_deja, mob1actif, mob2actif, piece1actif,
			piece2actif, piece3actif, boite1actif,bonusmunitionactif,bonusbouclieractif,coeurbonusactif,etatbouclier,bonussablieractif,tempsentredeuxballe,vieperdu,jeu_fini;
	/**
	 * font and font3 are yellow at two sizes, and font2 is white; all three come from the same
	 * font asset.
	 */
	Font font, font2, font3;
	Scene scene;
	/**
	 * The activity itself as a Context, handed to the texture region factory so it can open asset
	 * files.
	 */
	Context context = this;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera covers exactly the display in pixels, so every coordinate in this class is a
		// screen pixel.
		CAMERA_LARGEUR = getResources().getDisplayMetrics().widthPixels;
		CAMERA_HAUTEUR = getResources().getDisplayMetrics().heightPixels;
		camera = new Camera(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR);
		// Full screen, locked to landscape, and RatioResolutionPolicy keeps the display's own
		// aspect ratio.
		final EngineOptions options = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						CAMERA_LARGEUR, CAMERA_HAUTEUR), this.camera);
		return options;
	}

	/**
	 * Vertex buffer manager used by every Sprite, Text and Rectangle. It is assigned at the start
	 * of onCreateScene, before any of them is built.
	 */
	protected VertexBufferObjectManager vbom;
	/**
	 * Per-image atlases. Each region below is cut at (0, 0) of its own atlas, and that atlas is
	 * then loaded into the texture manager.
	 */
	BitmapTextureAtlas textureImage, textureImage2, textureImage3,
			textureImage4, textureImage5, textureImage6, textureImage7,
			textureImage8, textureImage9, textureImage10, textureImage11,
			textureImage12, textureImage13, textureImage14, textureImage15,
			textureImage16, textureImage17, textureImage18;
	/**
	 * Tiled regions, each cut into 3 columns by 4 rows, which gives the 12 frames the animate
	 * calls address.
	 */
	TiledTextureRegion personnage, ennemi1;
	/**
	 * Single-image regions. The four balle regions are separate bullet images, one per heading,
	 * and the shot picks one of them.
	 */
	private TextureRegion sol, arbre, balleest, ballesud, balleouest, ballenord,
			pad_tir, piece, boite, coeur, munition,boitemunitions,bouclier,sablier;
	private TextureRegion mOnScreenControlBaseTextureRegion;
	private TextureRegion mOnScreenControlKnobTextureRegion;
	private BitmapTextureAtlas mOnScreenControlTexture;

	/**
	 * Runs before onCreateScene, which expects every region and font created here. Text sizes come
	 * from dimension resources, which getDimension returns in pixels for the device.
	 */
	@Override
	protected void onCreateResources() {
		// polices et tailles de textes
		float taille_texte = getResources().getDimension(
				R.dimen.taille_texte_accueil);
		float taille_texte2 = getResources().getDimension(
				R.dimen.taille_texte_perdu);

		// Font files are looked up relative to this asset path, so RobotoSlab.ttf is read from the
		// font folder of the assets.
		FontFactory.setAssetBasePath("font/");
		font = FontFactory.createFromAsset(getFontManager(), getTextureManager(),
				1024, 1024, TextureOptions.BILINEAR, this.getAssets(),
				"RobotoSlab.ttf", taille_texte, true, Color.YELLOW);
		font.load();
		font2 = FontFactory.createFromAsset(getFontManager(), getTextureManager(),
				1024, 1024, TextureOptions.BILINEAR, this.getAssets(),
				"RobotoSlab.ttf", taille_texte, true, Color.WHITE);
		font2.load();
		font3 = FontFactory.createFromAsset(getFontManager(), getTextureManager(),
				1024, 1024, TextureOptions.BILINEAR, this.getAssets(),
				"RobotoSlab.ttf", taille_texte2, true, Color.YELLOW);
		font3.load();

		// Image de fond
		textureImage = new BitmapTextureAtlas(this.getTextureManager(), 1024,
				1024, TextureOptions.BILINEAR);
		// Background image. onCreateScene stretches it over the whole camera.
		sol = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage, context, "Gfx/sol.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage);

		// Personnage
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// The chosen character is stored as an int under perso. Each value from 1 to 12 selects
		// perso1.png to perso12.png, all cut 3 by 4 into the same 128 x 256 atlas, so later frame
		// numbers hold whatever the choice.
		int perso = pref.getInt("perso", 0);

		textureImage2 = new BitmapTextureAtlas(this.getTextureManager(), 128, 256,
				TextureOptions.BILINEAR);
		if (perso == 1) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso1.png", 0, 0, 3, 4);
		}
		if (perso == 2) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso2.png", 0, 0, 3, 4);
		}
		if (perso == 3) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso3.png", 0, 0, 3, 4);
		}
		if (perso == 4) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso4.png", 0, 0, 3, 4);
		}
		if (perso == 5) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso5.png", 0, 0, 3, 4);
		}
		if (perso == 6) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso6.png", 0, 0, 3, 4);
		}
		if (perso == 7) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso7.png", 0, 0, 3, 4);
		}
		if (perso == 8) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso8.png", 0, 0, 3, 4);
		}
		if (perso == 9) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso9.png", 0, 0, 3, 4);
		}
		if (perso == 10) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso10.png", 0, 0, 3, 4);
		}
		if (perso == 11) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso11.png", 0, 0, 3, 4);
		}
		if (perso == 12) {
			personnage = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.textureImage2, context,
							"Gfx/perso12.png", 0, 0, 3, 4);
		}
		this.getEngine().getTextureManager().loadTexture(this.textureImage2);

		// Controler D'ecran
		this.mOnScreenControlTexture = new BitmapTextureAtlas(null, 256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Base and knob share one 256 x 128 atlas: the base at x 0 and the knob at x 128, which
		// gives each a 128-pixel-wide slot. This atlas alone uses premultiplied-alpha filtering.
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mOnScreenControlTexture, context,
						"Gfx/onscreen_control_base.png", 0, 0);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mOnScreenControlTexture, context,
						"Gfx/onscreen_control_knob.png", 128, 0);
		this.getEngine().getTextureManager()
				.loadTexture(this.mOnScreenControlTexture);

		// Arbre
		textureImage3 = new BitmapTextureAtlas(this.getTextureManager(), 32, 64,
				TextureOptions.BILINEAR);
		// A single tree image; all seventeen trees reuse this region.
		arbre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage3, context, "Gfx/arbre.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage3);

		// Ennemis
		textureImage4 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		// Enemy sheet with the same 3 by 4 layout as the player, so the enemies use the same frame
		// ranges per heading.
		ennemi1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.textureImage4, context, "Gfx/ennemi1.png", 0, 0, 3, 4);
		this.getEngine().getTextureManager().loadTexture(this.textureImage4);

		// Piece
		textureImage5 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		piece = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage5, context, "Gfx/piece.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage5);

		// Coeur
		textureImage7 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		coeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage7, context, "Gfx/coeur.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage7);

		// Pad de tir
		textureImage8 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		pad_tir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage8, context, "Gfx/tirer.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage8);

		// Image munition
		textureImage9 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		munition = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage9, context, "Gfx/munition.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage9);

		// Balles
		textureImage10 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68,
				TextureOptions.BILINEAR);
		// Four 68 x 68 atlases hold one bullet image per heading. The shot later picks by
		// directionballe: 0 north, 1 west, 2 south, 3 east.
		ballenord = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage10, context, "Gfx/ballenord.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage10);
		textureImage11 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68,
				TextureOptions.BILINEAR);
		ballesud = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage11, context, "Gfx/ballesud.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage11);
		textureImage12 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68,
				TextureOptions.BILINEAR);
		balleest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage12, context, "Gfx/balleest.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage12);
		textureImage13 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68,
				TextureOptions.BILINEAR);
		balleouest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage13, context, "Gfx/balleouest.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage13);

		// Boite
		textureImage14 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		boite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage14, context, "Gfx/boite.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage14);

		// Boite munition
		textureImage15 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		boitemunitions = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage15, context, "Gfx/boitemunitions.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage15);
		
		//Bouclier
		textureImage16 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		bouclier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage16, context, "Gfx/bouclier.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage16);
		
		//Sablier
		textureImage17 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.BILINEAR);
		sablier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.textureImage17, context, "Gfx/sablier.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.textureImage17);
	}

	@Override
	protected Scene onCreateScene() {
		// Must come first, because every entity built below takes vbom.
		vbom = getVertexBufferObjectManager();
		//chargement des preferences
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Upgrade values come from the default preferences, each with a default for an unset key:
		// speed 2.0, shield bonus 0, extra lives 0, extra bullets 0 and extra bullet speed 0.
		vitesseperso = pref.getFloat("vitesse", 2.0f);
		temps_bouclierbonus= pref. getInt("immunite",0);
		// For example, immunite 5 gives 15 seconds of shield per pickup.
		temps_bouclierbase=temps_bouclierbonus+10;
		//Image de fond
		Sprite bg = new Sprite(0, 0, this.CAMERA_LARGEUR, this.CAMERA_HAUTEUR,
				this.sol, this.vbom);
		// The background is set as a SpriteBackground, so it is drawn behind all children and
		// never takes part in collisions.
		scene = new Scene();
		scene.setBackground(new SpriteBackground(bg));

		// Both end-of-round strings are fetched once here, so the timer callbacks can use them
		// later.
		perdutexte = getResources().getString(R.string.perdu);
		gagnetexte = getResources().getString(R.string.gagne);

		// Instanciation arbre
		arbre1 = new Sprite(this.CAMERA_LARGEUR / 5, this.CAMERA_HAUTEUR / 4,
				arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		// Trees are scaled by 3 about their centre. With unscaled width w, tree1 spans x - w to x
		// + 2w, and tree2, placed 3w further on, starts at x + 2w, so the trees in each group of
		// three touch edge to edge. There are two rows, at a quarter and at three quarters of the
		// height, each with groups starting at W/5 and W - W/3.
		arbre1.setScale(3);
		scene.attachChild(arbre1);

		arbre2 = new Sprite(this.CAMERA_LARGEUR / 5 + arbre.getWidth() * 3,
				this.CAMERA_HAUTEUR / 4, arbre.getWidth(), arbre.getHeight(),
				arbre, vbom);
		arbre2.setScale(3);
		scene.attachChild(arbre2);

		arbre3 = new Sprite(this.CAMERA_LARGEUR / 5 + arbre.getWidth() * 6,
				this.CAMERA_HAUTEUR / 4, arbre.getWidth(), arbre.getHeight(),
				arbre, vbom);
		arbre3.setScale(3);
		scene.attachChild(arbre3);

		arbre4 = new Sprite(this.CAMERA_LARGEUR - this.CAMERA_LARGEUR / 3,
				this.CAMERA_HAUTEUR / 4, arbre.getWidth(), arbre.getHeight(),
				arbre, vbom);
		arbre4.setScale(3);
		scene.attachChild(arbre4);

		arbre5 = new Sprite(this.CAMERA_LARGEUR - this.CAMERA_LARGEUR / 3
				+ arbre.getWidth() * 3, this.CAMERA_HAUTEUR / 4,
				arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre5.setScale(3);
		scene.attachChild(arbre5);

		arbre6 = new Sprite(this.CAMERA_LARGEUR - this.CAMERA_LARGEUR / 3
				+ arbre.getWidth() * 6, this.CAMERA_HAUTEUR / 4,
				arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre6.setScale(3);
		scene.attachChild(arbre6);

		arbre7 = new Sprite(this.CAMERA_LARGEUR / 5, this.CAMERA_HAUTEUR
				- this.CAMERA_HAUTEUR / 4, arbre.getWidth(), arbre.getHeight(),
				arbre, vbom);
		arbre7.setScale(3);
		scene.attachChild(arbre7);

		arbre8 = new Sprite(this.CAMERA_LARGEUR / 5 + arbre.getWidth() * 3,
				this.CAMERA_HAUTEUR - this.CAMERA_HAUTEUR / 4, arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre8.setScale(3);
		scene.attachChild(arbre8);

		arbre9 = new Sprite(this.CAMERA_LARGEUR / 5 + arbre.getWidth() * 6,
				this.CAMERA_HAUTEUR - this.CAMERA_HAUTEUR / 4, arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre9.setScale(3);
		scene.attachChild(arbre9);

		arbre10 = new Sprite(this.CAMERA_LARGEUR - this.CAMERA_LARGEUR / 3,
				this.CAMERA_HAUTEUR - this.CAMERA_HAUTEUR / 4, arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre10.setScale(3);
		scene.attachChild(arbre10);

		arbre11 = new Sprite(this.CAMERA_LARGEUR - this.CAMERA_LARGEUR / 3 + arbre.getWidth()*3,
				this.CAMERA_HAUTEUR - this.CAMERA_HAUTEUR / 4, arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre11.setScale(3);
		scene.attachChild(arbre11);
		
		arbre12 = new Sprite(this.CAMERA_LARGEUR - this.CAMERA_LARGEUR / 3 + arbre.getWidth()*6,
				this.CAMERA_HAUTEUR - this.CAMERA_HAUTEUR / 4, arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre12.setScale(3);
		scene.attachChild(arbre12);
		
		// Trees 13 to 17 stand at mid-width, climbing from the lower row in steps of 2 unscaled
		// heights. Each scaled copy is 3 heights tall, so neighbours overlap by one height and
		// form a continuous vertical wall.
		arbre13 = new Sprite(this.CAMERA_LARGEUR / 2,
				this.CAMERA_HAUTEUR - this.CAMERA_HAUTEUR / 4-arbre.getHeight()*8, arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre13.setScale(3);
		scene.attachChild(arbre13);
		
		arbre14 = new Sprite(this.CAMERA_LARGEUR / 2,
				this.CAMERA_HAUTEUR - this.CAMERA_HAUTEUR / 4-arbre.getHeight()*6, arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre14.setScale(3);
		scene.attachChild(arbre14);
		arbre15 = new Sprite(this.CAMERA_LARGEUR / 2,
				this.CAMERA_HAUTEUR - this.CAMERA_HAUTEUR / 4-arbre.getHeight()*4, arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre15.setScale(3);
		scene.attachChild(arbre15);
		arbre16 = new Sprite(this.CAMERA_LARGEUR / 2,
				this.CAMERA_HAUTEUR - this.CAMERA_HAUTEUR / 4-arbre.getHeight()*2, arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre16.setScale(3);
		scene.attachChild(arbre16);
		arbre17 = new Sprite(this.CAMERA_LARGEUR / 2,
				this.CAMERA_HAUTEUR - this.CAMERA_HAUTEUR / 4, arbre.getWidth(),
				arbre.getHeight(), arbre, vbom);
		arbre17.setScale(3);
		scene.attachChild(arbre17);

		
		// Every random placement in this class uses this formula. It truncates Math.random() * W -
		// 20 + 1, so results run from -19 to W - 20; for example, W 1280 and a draw of 0.5 give
		// 621.
		int x = (int) (Math.random() * this.CAMERA_LARGEUR - 20 + 1);
		int y = (int) (Math.random() * this.CAMERA_HAUTEUR - 20 + 1);
		
		// Instanciation boite
		boite1 = new Sprite(x, y, boite.getWidth() / 3, boite.getHeight() / 3,
				boite, vbom);
		boite1.setScale(1.5f);

		// Draws new positions until the box overlaps none of the seventeen trees. The first clear
		// spot is kept.
		while (boite1.collidesWith(arbre1) || boite1.collidesWith(arbre2)
				|| boite1.collidesWith(arbre3) || boite1.collidesWith(arbre4)
				|| boite1.collidesWith(arbre5) || boite1.collidesWith(arbre6)
				|| boite1.collidesWith(arbre7) || boite1.collidesWith(arbre8)
				|| boite1.collidesWith(arbre9) || boite1.collidesWith(arbre10)
				|| boite1.collidesWith(arbre11) || boite1.collidesWith(arbre12)
        				|| boite1.collidesWith(arbre13) || boite1.collidesWith(arbre14)
        				|| boite1.collidesWith(arbre15)|| boite1.collidesWith(arbre16)
        				|| boite1.collidesWith(arbre17)) {

			x = (int) (Math.random() * this.CAMERA_LARGEUR - 20 + 1);
			y = (int) (Math.random() * this.CAMERA_HAUTEUR - 20 + 1);
			boite1.setPosition(x, y);
		}
		
		scene.attachChild(boite1);

		// Instanciation pieces
		piece1 = new Sprite(0, 0, piece.getWidth() / 10,
				piece.getHeight() / 10, piece, vbom);
		// The three coins start hidden at (0, 0), each a tenth of the image and scaled 4. piece1
		// and piece2 are dropped where enemy 1 and enemy 2 are shot, and piece3 comes out of the
		// box.
		piece1.setScale(4f);
		piece1.setAlpha(0);
		scene.attachChild(piece1);
		piece2 = new Sprite(0, 0, piece.getWidth() / 10,
				piece.getHeight() / 10, piece, vbom);
		piece2.setScale(4f);
		piece2.setAlpha(0);
		scene.attachChild(piece2);
		piece3 = new Sprite(0, 0, piece.getWidth() / 10,
				piece.getHeight() / 10, piece, vbom);
		piece3.setScale(4f);
		piece3.setAlpha(0);
		scene.attachChild(piece3);

		// Instanciation coeurs
		coeur1 = new Sprite(piece1.getWidth() * 2, piece1.getHeight(),
				coeur.getWidth() / 10, coeur.getHeight() / 10, coeur, vbom);
		// Hearts sit at y equal to one coin height, spaced 4 coin widths apart starting at 2
		// widths. That gives seven slots, of which actualiser_vie shows the first vie.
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
		
		//Instanciation vies bonus
		viesbonus=pref. getInt("vies",0);
		
		// Lives start at 3 plus the purchased extra lives. actualiser_vie needs all seven hearts
		// to exist first. For example, vies 2 gives vie 5: hearts 1-5 shown, 6-7 hidden.
		vie = 3+viesbonus;
		actualiser_vie();

		//instanciation munitions
		munition1 = new Sprite(this.CAMERA_LARGEUR - this.CAMERA_LARGEUR / 10, this.CAMERA_HAUTEUR / 20,
				munition.getWidth() / 10, munition.getHeight() / 10, munition, vbom);
		// Ammo icon near the top-right corner. The count Text is placed three icon widths to its
		// right.
		munition1.setScale(4.5f);
		scene.attachChild(munition1);
		
		//instanciation bouclier
		bouclier1 = new Sprite(this.CAMERA_LARGEUR - this.CAMERA_LARGEUR / 10, this.CAMERA_HAUTEUR / 20+munition1.getHeight()*5,
				bouclier.getWidth() / 10, bouclier.getHeight() / 10, bouclier, vbom);
		// Shield icon below the ammo icon. It stays hidden except while etatbouclier is true.
		bouclier1.setScale(5f);
		bouclier1.setAlpha(0);
		scene.attachChild(bouclier1);

		//instanciation image bonus munition
		bonusmunition1=new Sprite(0,0, boitemunitions.getWidth() / 5,
				boitemunitions.getHeight() / 5, boitemunitions, vbom);
		// The bonus sprites start hidden and inactive. Opening the box moves one of them to a free
		// spot and shows it.
		bonusmunition1.setScale(3.5f);
		bonusmunition1.setAlpha(0);
		scene.attachChild(bonusmunition1);
		
		//instanciation image bonus bouclier
		bonusbouclier1=new Sprite(0,0, bouclier.getWidth() / 2,
				bouclier.getHeight() / 2, bouclier, vbom);
		bonusbouclier1.setAlpha(0);
		scene.attachChild(bonusbouclier1);
		
		//instanciation coeur bonus
		coeurbonus= new Sprite(0, 0, coeur.getWidth() / 10,
				coeur.getHeight() / 10, coeur, vbom);
		coeurbonus.setScale(3);
		coeurbonus.setAlpha(0);
		scene.attachChild(coeurbonus);
		
		//Instanciation sablier bonus
		bonussablier = new Sprite(0, 0, bouclier.getWidth() / 2,
				bouclier.getHeight() / 2, sablier, vbom);
		bonussablier.setScale(1.3f);
		bonussablier.setAlpha(0);
		scene.attachChild(bonussablier);
		
		//Instanciation du nombre de balles
		nombre_balle=pref. getInt("balledebut",0);
		// Starting ammo is 3 plus balledebut; for example, balledebut 2 gives 5 bullets.
		nombre_balle+=3;
		
		//instanciation vitesse des balles
		vitesseballe=pref. getInt("vitesseballe",0);
		// The bullet moves 5 + vitesseballe pixels on each tick of its 0.01 s timer.
		vitesseballe+=5;
		
		// Integer-to-string by concatenation, used for the ammo count label here and at each later
		// update.
		String balles = ""+nombre_balle;
		nombre_munition = new Text(this.CAMERA_LARGEUR - this.CAMERA_LARGEUR / 10+munition1.getWidth()*3, this.CAMERA_HAUTEUR / 35,
				font2, balles,vbom);
		scene.attachChild(nombre_munition);
		
		// Instanciation joueur
		perso = new perso(this.CAMERA_LARGEUR / 4, this.CAMERA_HAUTEUR / 2,
				personnage.getWidth(), personnage.getHeight(), personnage, vbom);
		// Starts at a quarter width and mid-height, scaled 2, showing tile 0, the first
		// down-facing frame.
		perso.setScale(2);
		perso.setCurrentTileIndex(0);
		scene.attachChild(perso);

		// Strip as wide as the player, 5 high, scaled 2 like the sprite. onControlChange moves it
		// to the player's position after each step, before testing trees.
		centre = new Rectangle(perso.getX(), perso.getY(), perso.getWidth(), 5,
				this.vbom);
		centre.setAlpha(0);
		centre.setScale(2);
		scene.attachChild(centre);

		// Enemy 1 starts at the left edge and enemy 2 at W - 10, both at mid-height and scaled 3.
		// Each has its own strip for tree tests.
		mob1 = new perso(10, this.CAMERA_HAUTEUR / 2,
				ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom);
		mob1.setScale(3);
		mob1.setCurrentTileIndex(0);

		// Unlike the player's strip, the enemy strips are not scaled.
		centremob1 = new Rectangle(mob1.getX(), mob1.getY(), mob1.getWidth(),
				5, this.vbom);
		centremob1.setAlpha(0);
		scene.attachChild(centremob1);

		scene.attachChild(mob1);
		
		mob2 = new perso(this.CAMERA_LARGEUR-10, this.CAMERA_HAUTEUR / 2,
				ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom);
		mob2.setScale(3);
		mob2.setCurrentTileIndex(0);

		centremob2 = new Rectangle(mob2.getX(), mob2.getY(), mob2.getWidth(),
				5, this.vbom);
		centremob2.setAlpha(0);
		scene.attachChild(centremob2);

		scene.attachChild(mob2);

		// mouvement random monstre
		scene.registerUpdateHandler(new TimerHandler(0.42f, false,
						new ITimerCallback() {
							// The enemy loop starts only after this one-shot 0.42 s delay.
							public void onTimePassed(TimerHandler pTimerHandler) {
								// Every 0.008 s both enemies move one pixel along their current
								// heading. Each keeps a heading for 100 ticks, about 0.8 s at this
								// interval, before a new one is drawn.
								scene.registerUpdateHandler(new TimerHandler(
										0.008f, true, new ITimerCallback() {
											public void onTimePassed(
													TimerHandler pTimerHandler) {
												compteur++;
												if (compteur == 100) {
													// Draws 1 right, 2 left, 3 up or 4 down until the
													// chosen way is not within 100 pixels of the edge it
													// heads toward. For example, at x 50 a draw of 2 is
													// rejected and another is drawn.
													boolean ok = false;
													while (ok == false) {
														direction1 = (int) (Math
																.random() * 4 + 1);
														// si la direction mene
														// trop pres du bord,
														// on en tire une autre
														if (direction1 == 1
																&& mob1.getX() < (CAMERA_LARGEUR - 100)) {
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
																&& mob1.getY() < (CAMERA_HAUTEUR - 100)) {
															ok = true;
														}
													}
													compteur = 0;
												}
												// The strip is moved to the enemy before stepping,
												// so the tree test checks where the enemy stands
												// now. On a hit the enemy steps one pixel back, and
												// compteur is set to 99 so the next tick reaches 100
												// and draws a new heading.
												centremob1.setPosition(
														mob1.getX(),
														mob1.getY());
												// deplacement ennemi 1
												if (direction1 == 1) {
													// The three-frame walk starts only when no animation
													// is running, so ticks every 0.008 s do not restart
													// it. Frames 6-8 face right.
													if (!mob1.isAnimationRunning()) {
														mob1.animate(
																new long[] {
																		100L,
																		100L,
																		100L }, 6,
																8, false);
													}
													// Droite
													if (!centremob1.collidesWith(arbre1)
															&& !centremob1.collidesWith(arbre2)
															&& !centremob1.collidesWith(arbre3)
															&& !centremob1.collidesWith(arbre4)
															&& !centremob1.collidesWith(arbre5)
															&& !centremob1.collidesWith(arbre6) 
															&& !centremob1.collidesWith(arbre7)
															&& !centremob1.collidesWith(arbre8)
															&& !centremob1.collidesWith(arbre9)
															&& !centremob1.collidesWith(arbre10)
															&& !centremob1.collidesWith(arbre11)
															&& !centremob1.collidesWith(arbre12)
															&& !centremob1.collidesWith(arbre13)
															&& !centremob1.collidesWith(arbre14)
															&& !centremob1.collidesWith(arbre15)
															&& !centremob1.collidesWith(arbre16)
															&& !centremob1.collidesWith(arbre17)) {
														mob1.setPosition(
																mob1.getX()+1,
																mob1.getY());
													} else {
														mob1.setPosition(
																mob1.getX()-1,
																mob1.getY());
														compteur = 99;
													}

												}
												// Same pattern as heading 1, moving left with frames
												// 3-5. Heading 3 moves up with frames 9-11, and
												// heading 4 moves down with frames 0-2.
												if (direction1 == 2) {
													if (!mob1.isAnimationRunning()) {
														mob1.animate(
																new long[] {
																		100L,
																		100L,
																		100L }, 3,
																5, false);
													}
													// Gauche
													if (!centremob1.collidesWith(arbre1)
															&& !centremob1.collidesWith(arbre2)
															&& !centremob1.collidesWith(arbre3)
															&& !centremob1.collidesWith(arbre4)
															&& !centremob1.collidesWith(arbre5)
															&& !centremob1.collidesWith(arbre6)
															&& !centremob1.collidesWith(arbre7)
															&& !centremob1.collidesWith(arbre8)
															&& !centremob1.collidesWith(arbre9)
															&& !centremob1.collidesWith(arbre10)
															&& !centremob1.collidesWith(arbre11)
															&& !centremob1.collidesWith(arbre12)
															&& !centremob1.collidesWith(arbre13)
															&& !centremob1.collidesWith(arbre14)
															&& !centremob1.collidesWith(arbre15)
															&& !centremob1.collidesWith(arbre16)
															&& !centremob1.collidesWith(arbre17)) {
														mob1.setPosition(
																mob1.getX()-1,
																mob1.getY());
													} else {
														mob1.setPosition(
																mob1.getX()+1,
																mob1.getY());
														compteur = 99;
													}
												}
												if (direction1 == 3) {
													if (!mob1.isAnimationRunning()) {
														mob1.animate(
																new long[] {
																		100L,
																		100L,
																		100L }, 9,
																11, false);
													}
													// Haut
													if (!centremob1.collidesWith(arbre1)
															&& !centremob1.collidesWith(arbre2)
															&& !centremob1.collidesWith(arbre3)
															&& !centremob1.collidesWith(arbre4)
															&& !centremob1.collidesWith(arbre5)
															&& !centremob1.collidesWith(arbre6) 
															&& !centremob1.collidesWith(arbre7)
															&& !centremob1.collidesWith(arbre8)
															&& !centremob1.collidesWith(arbre9)
															&& !centremob1.collidesWith(arbre10)
															&& !centremob1.collidesWith(arbre11)
															&& !centremob1.collidesWith(arbre12)
															&& !centremob1.collidesWith(arbre13)
															&& !centremob1.collidesWith(arbre14)
															&& !centremob1.collidesWith(arbre15)
															&& !centremob1.collidesWith(arbre16)
															&& !centremob1.collidesWith(arbre17)) {
														mob1.setPosition(
																mob1.getX(),
																mob1.getY()-1);
													} else {
														mob1.setPosition(
																mob1.getX(),
																mob1.getY()+1);
														compteur = 99;
													}
												}
												if (direction1 == 4) {
													if (!mob1.isAnimationRunning()) {
														mob1.animate(
																new long[] {
																		100L,
																		100L,
																		100L }, 0,
																2, false);
													}
													// Bas
													if (!centremob1.collidesWith(arbre1)
															&& !centremob1.collidesWith(arbre2)
															&& !centremob1.collidesWith(arbre3)
															&& !centremob1.collidesWith(arbre4)
															&& !centremob1.collidesWith(arbre5)
															&& !centremob1.collidesWith(arbre6)
															&& !centremob1.collidesWith(arbre7)
															&& !centremob1.collidesWith(arbre8)
															&& !centremob1.collidesWith(arbre9)
															&& !centremob1.collidesWith(arbre10)
															&& !centremob1.collidesWith(arbre11)
															&& !centremob1.collidesWith(arbre12)
															&& !centremob1.collidesWith(arbre13)
															&& !centremob1.collidesWith(arbre14)
															&& !centremob1.collidesWith(arbre15)
															&& !centremob1.collidesWith(arbre16)
															&& !centremob1.collidesWith(arbre17)) {
														mob1.setPosition(
																mob1.getX(),
																mob1.getY()+1);
													} else {
														mob1.setPosition(
																mob1.getX(),
																mob1.getY()-1);
														compteur = 99;
													}
												}
												//deplacement de l'autre monstre
												compteur2++;
												// Enemy 2 repeats the same logic with its own
												// counter, heading and strip, so the two enemies
												// turn independently. Neither enemy checks its actif
												// flag, so both keep moving while hidden.
												if (compteur2 == 100) {
													boolean ok = false;
													while (ok == false) {
														direction2 = (int) (Math
																.random() * 4 + 1);
														// si la direction mene
														// trop pres du bord,
														// on en tire une autre
														if (direction2 == 1
																&& mob2.getX() < (CAMERA_LARGEUR - 100)) {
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
																&& mob2.getY() < (CAMERA_HAUTEUR - 100)) {
															ok = true;
														}
													}
													compteur2 = 0;
												}
												// As for enemy 1, the strip follows the enemy before
												// the tree test.
												centremob2.setPosition(
														mob2.getX(),
														mob2.getY());
												// deplacement ennemi 2
												if (direction2 == 1) {
													if (!mob2.isAnimationRunning()) {
														mob2.animate(
																new long[] {
																		100L,
																		100L,
																		100L }, 6,
																8, false);
													}
													// Droite
													if (!centremob2.collidesWith(arbre1)
															&& !centremob2.collidesWith(arbre2)
															&& !centremob2.collidesWith(arbre3)
															&& !centremob2.collidesWith(arbre4)
															&& !centremob2.collidesWith(arbre5)
															&& !centremob2.collidesWith(arbre6) 
															&& !centremob2.collidesWith(arbre7)
															&& !centremob2.collidesWith(arbre8)
															&& !centremob2.collidesWith(arbre9)
															&& !centremob2.collidesWith(arbre10)
															&& !centremob2.collidesWith(arbre11)
															&& !centremob2.collidesWith(arbre12)
															&& !centremob2.collidesWith(arbre13)
															&& !centremob2.collidesWith(arbre14)
															&& !centremob2.collidesWith(arbre15)
															&& !centremob2.collidesWith(arbre16)
															&& !centremob2.collidesWith(arbre17)) {
														mob2.setPosition(
																mob2.getX()+1,
																mob2.getY());
													} else {
														mob2.setPosition(
																mob2.getX()-1,
																mob2.getY());
														compteur2 = 99;
													}

												}
												if (direction2 == 2) {
													if (!mob2.isAnimationRunning()) {
														mob2.animate(
																new long[] {
																		100L,
																		100L,
																		100L }, 3,
																5, false);
													}
													// Gauche
													if (!centremob2.collidesWith(arbre1)
															&& !centremob2.collidesWith(arbre2)
															&& !centremob2.collidesWith(arbre3)
															&& !centremob2.collidesWith(arbre4)
															&& !centremob2.collidesWith(arbre5)
															&& !centremob2.collidesWith(arbre6)
															&& !centremob2.collidesWith(arbre7)
															&& !centremob2.collidesWith(arbre8)
															&& !centremob2.collidesWith(arbre9)
															&& !centremob2.collidesWith(arbre10)
															&& !centremob2.collidesWith(arbre11)
															&& !centremob2.collidesWith(arbre12)
															&& !centremob2.collidesWith(arbre13)
															&& !centremob2.collidesWith(arbre14)
															&& !centremob2.collidesWith(arbre15)
															&& !centremob2.collidesWith(arbre16)
															&& !centremob2.collidesWith(arbre17)) {
														mob2.setPosition(
																mob2.getX()-1,
																mob2.getY());
													} else {
														mob2.setPosition(
																mob2.getX()+1,
																mob2.getY());
														compteur2 = 99;
													}
												}
												if (direction2 == 3) {
													if (!mob2.isAnimationRunning()) {
														mob2.animate(
																new long[] {
																		100L,
																		100L,
																		100L }, 9,
																11, false);
													}
													// Haut
													if (!centremob2.collidesWith(arbre1)
															&& !centremob2.collidesWith(arbre2)
															&& !centremob2.collidesWith(arbre3)
															&& !centremob2.collidesWith(arbre4)
															&& !centremob2.collidesWith(arbre5)
															&& !centremob2.collidesWith(arbre6) 
															&& !centremob2.collidesWith(arbre7)
															&& !centremob2.collidesWith(arbre8)
															&& !centremob2.collidesWith(arbre9)
															&& !centremob2.collidesWith(arbre10)
															&& !centremob2.collidesWith(arbre11)
															&& !centremob2.collidesWith(arbre12)
															&& !centremob2.collidesWith(arbre13)
															&& !centremob2.collidesWith(arbre14)
															&& !centremob2.collidesWith(arbre15)
															&& !centremob2.collidesWith(arbre16)
															&& !centremob2.collidesWith(arbre17)) {
														mob2.setPosition(
																mob2.getX(),
																mob2.getY()-1);
													} else {
														mob2.setPosition(
																mob2.getX(),
																mob2.getY()+1);
														compteur2 = 99;
													}
												}
												if (direction2 == 4) {
													if (!mob2.isAnimationRunning()) {
														mob2.animate(
																new long[] {
																		100L,
																		100L,
																		100L }, 0,
																2, false);
													}
													// Bas
													if (!centremob2.collidesWith(arbre1)
															&& !centremob2.collidesWith(arbre2)
															&& !centremob2.collidesWith(arbre3)
															&& !centremob2.collidesWith(arbre4)
															&& !centremob2.collidesWith(arbre5)
															&& !centremob2.collidesWith(arbre6)
															&& !centremob2.collidesWith(arbre7)
															&& !centremob2.collidesWith(arbre8)
															&& !centremob2.collidesWith(arbre9)
															&& !centremob2.collidesWith(arbre10)
															&& !centremob2.collidesWith(arbre11)
															&& !centremob2.collidesWith(arbre12)
															&& !centremob2.collidesWith(arbre13)
															&& !centremob2.collidesWith(arbre14)
															&& !centremob2.collidesWith(arbre15)
															&& !centremob2.collidesWith(arbre16)
															&& !centremob2.collidesWith(arbre17)) {
														mob2.setPosition(
																mob2.getX(),
																mob2.getY()+1);
													} else {
														mob2.setPosition(
																mob2.getX(),
																mob2.getY()-1);
														compteur2 = 99;
													}
												}
											}
										}));
							}
						}));

	     // Coins that must be held when the clock reaches zero.
	     piecestotal = 5;

		// The resource string is formatted with the collected and required counts, here 0 and 5.
		// Each pickup rebuilds it with the new count.
		String requis = getResources().getString(R.string.pieces_requise,0,piecestotal);
		chrono2 = new Text(this.CAMERA_LARGEUR / 2 - 30, 0, font, requis,vbom);
		scene.attachChild(chrono2);

		// Coin icon placed to the right of the requirement text, based on the text's width when it
		// was created.
		piecea = new Sprite(chrono2.getX() + chrono2.getWidth()*1.5f, piece1.getHeight()*1.5f,
				piece.getWidth() / 10, piece.getHeight() / 10, piece, vbom);
		piecea.setScale(3f);
		scene.attachChild(piecea);
		// chrono
		chrono = new Text(CAMERA_LARGEUR / 3, 0, font, "2 : 00",vbom);
		// Placeholder clock label. The one-second handler replaces it on every tick.
		scene.attachChild(chrono);

		
		// etat initial de la partie
		temps = 120;
		// Round state: 120 seconds, no coins. direction 3 is the right-facing quadrant. Both
		// enemies head up (3) until their first draw at tick 100. directionballe 2 makes the first
		// shot go down unless the player's frame gives another heading.
		pieces = 0;
		vie = 3+viesbonus;
		direction = 3;
		directionballe = 2;
		direction1 = 3;
		direction2 = 3;
		balle_deja = false;
		// True at the start, so the first enemy contact costs a life. It is cleared for about 1.42
		// s after each hit.
		temps_ecoule = true;
		mob1actif = true;
		mob2actif = true;
		piece1actif = false;
		piece2actif = false;
		piece3actif = false;
		boite1actif = true;
		bonusmunitionactif=false;
		bonusbouclieractif=false;
		coeurbonusactif=false;
		bonussablieractif=false;
		etatbouclier=false;
		tempsentredeuxballe=true;
		vieperdu =false;
		
		total_bouclierramasse=0;
		total_coeurramasse=0;
		total_balleutilise=0;
		total_sablierramasse=0;
		total_boiteramasse=0;
		total_ennemitue=0;
		total_pieceramasse=0;
		
		
		
		//Compte a rebours de temps
		scene.registerUpdateHandler(new TimerHandler(1f, true,
				new ITimerCallback() {
					// Once per second the old chrono Text is detached and a label is built from
					// temps. temps is then decreased and a new Text attached, so the label shows
					// the value before the decrement.
					public void onTimePassed(
							TimerHandler pTimerHandler) {
						scene.detachChild(chrono);

						String temps2 = "";
						// Labels have no zero padding and cover values above 120, which hourglass
						// bonuses can produce. For example, 135 shows 2 : 15, 65 shows 1 : 5, 60
						// shows 1 : 0, and 9 shows 0 : 9.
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
						// At 0 the round is over and the clock stops. With at least piecestotal
						// coins and a life left it is won, otherwise lost. Either way the character
						// is removed and the next screen opens 3 s later.
						if (temps < 1) {
							temps2 = "0 : 0";
							// Unregistering this handler stops the clock. The rest of this call
							// still runs, so temps becomes -1 and the label 0 : 0 is attached one
							// last time.
							scene.unregisterUpdateHandler(pTimerHandler);
							if (pieces >= piecestotal && vie > 0) {
								scene.detachChild(perso);
								Text gagne = new Text(
										CAMERA_LARGEUR / 3,
										CAMERA_HAUTEUR / 3,
										font3,
										gagnetexte,vbom);
								scene.attachChild(gagne);

								scene.registerUpdateHandler(new TimerHandler(
										3f, false,
										new ITimerCallback() {
											public void onTimePassed(
													TimerHandler pTimerHandler) {
												// Gagne receives the level number 1, whether any
												// life was lost, and the seven statistics counters
												// under the keys below. finish closes this level.
												Intent intent = new Intent(NiveauB.this,
														Gagne.class);
												intent.putExtra("niveau", 1);
												intent.putExtra("vieperdu", vieperdu);

												intent.putExtra("ennemis",total_ennemitue);
												intent.putExtra("pieces",total_pieceramasse);
												intent.putExtra("boucliers",total_bouclierramasse);
												intent.putExtra("coeurs",total_coeurramasse);
												intent.putExtra("balles",total_balleutilise);
												intent.putExtra("sabliers",total_sablierramasse);
												intent.putExtra("boites",total_boiteramasse);
												startActivity(intent);
												finish();
											}
										}));
							} else {
								scene.detachChild(perso);
								Text perdu = new Text(
										CAMERA_LARGEUR / 3,
										CAMERA_HAUTEUR / 3,
										font3,
										perdutexte,vbom);
								scene.attachChild(perdu);

								scene.registerUpdateHandler(new TimerHandler(
										3f, false,
										new ITimerCallback() {
											public void onTimePassed(
													TimerHandler pTimerHandler) {
												// A loss returns to Choix with no extras and closes
												// this level.
												Intent intent = new Intent(
														NiveauB.this,
														Choix.class);
												startActivity(intent);
												finish();
											}
										}));
							}
						}
						// The decrement comes after the label is built, so the very first tick
						// shows 2 : 00 and leaves 119.
						temps--;

						chrono = new Text(CAMERA_LARGEUR / 3, 0, font,
								temps2,vbom);
						scene.attachChild(chrono);
					}
				}));
		// Deplacement du joueur
		analogOnScreenControl = new AnalogOnScreenControl(
				this.CAMERA_LARGEUR
						- this.mOnScreenControlBaseTextureRegion.getWidth()
						* 2.5f,
				this.CAMERA_HAUTEUR
						- this.mOnScreenControlBaseTextureRegion.getHeight()
						* 1.5f, this.camera,
				this.mOnScreenControlBaseTextureRegion,
				this.mOnScreenControlKnobTextureRegion, 0.01f, 0, this.vbom,
				new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
					// Controler
					public void onControlChange(
							final BaseOnScreenControl pBaseOnScreenControl,
							final float pValueX, final float pValueY) {
						// Maps the stick angle to a quadrant 0-3. Stick (0, -1) gives atan2 = pi,
						// so pi / (pi/2) + 2 = 4 and 4 % 4 = 0, the up frames 9-11. (1, 0) gives 3
						// (right, frames 6-8), (-1, 0) gives 1 (left, frames 3-5), and (0, 1)
						// gives 2 (down, frames 0-2). A centred stick also gives 2.
						double dirDouble = Math.atan2(pValueX, pValueY)
								/ (Math.PI / 2) + 2;
						direction = (int) Math.round(dirDouble) % 4;
						// The player moves only inside x in (1, W - W/28) and y in (1, H - H/17).
						// For example, W 1280 gives a right limit of 1280 - 45 = 1235.
						if (perso.getX() < (CAMERA_LARGEUR - CAMERA_LARGEUR / 28)
								&& perso.getY() < (CAMERA_HAUTEUR - CAMERA_HAUTEUR / 17)
								&& perso.getX() > 1 && perso.getY() > 1) {
							perso.setPosition(perso.getX() + vitesseperso
									* pValueX,
									perso.getY() + vitesseperso * pValueY);

						}
						// Once past a limit, each call nudges the player one pixel back inward
						// instead of applying the stick, until it is inside again.
						if (perso.getX() >= (CAMERA_LARGEUR - CAMERA_LARGEUR / 28)) {
							perso.setPosition(perso.getX() - 1, perso.getY());
						}
						if (perso.getY() >= (CAMERA_HAUTEUR - CAMERA_HAUTEUR / 17)) {
							perso.setPosition(perso.getX(), perso.getY() - 1);
						}
						if (perso.getX() <= 1) {
							perso.setPosition(perso.getX() + 1, perso.getY());
						}
						if (perso.getY() <= 1) {
							perso.setPosition(perso.getX(), perso.getY() + 1);
						}
						// The strip must follow the new position before the tree test below.
						centre.setPosition(perso.getX(), perso.getY());

						// Slide-along-walls resolution: when the moved strip hits a tree, the
						// vertical part of the move is undone first.
						if (centre.collidesWith(arbre1)
								|| centre.collidesWith(arbre2)
								|| centre.collidesWith(arbre3)
								|| centre.collidesWith(arbre4)
								|| centre.collidesWith(arbre5)
								|| centre.collidesWith(arbre6)
								|| centre.collidesWith(arbre7)
								|| centre.collidesWith(arbre8)
								|| centre.collidesWith(arbre9)
								|| centre.collidesWith(arbre10)
								|| centre.collidesWith(arbre11)
								|| centre.collidesWith(arbre12)
								|| centre.collidesWith(arbre13)
								|| centre.collidesWith(arbre14)
								|| centre.collidesWith(arbre15)
								|| centre.collidesWith(arbre16)
								|| centre.collidesWith(arbre17)) {
							// If the strip is still blocked with only the horizontal move kept,
							// the next step restores the vertical move and undoes the horizontal
							// one instead.
							perso.setPosition(perso.getX(), perso.getY()
									- vitesseperso * pValueY);
							centre.setPosition(perso.getX(), perso.getY());
							if (centre.collidesWith(arbre1)
									|| centre.collidesWith(arbre2)
									|| centre.collidesWith(arbre3)
									|| centre.collidesWith(arbre4)
									|| centre.collidesWith(arbre5)
									|| centre.collidesWith(arbre6)
									|| centre.collidesWith(arbre7)
									|| centre.collidesWith(arbre8)
									|| centre.collidesWith(arbre9)
									|| centre.collidesWith(arbre10)
									|| centre.collidesWith(arbre11)
									|| centre.collidesWith(arbre12)
									|| centre.collidesWith(arbre13)
									|| centre.collidesWith(arbre14)
									|| centre.collidesWith(arbre15)
									|| centre.collidesWith(arbre16)
									|| centre.collidesWith(arbre17)) {
								perso.setPosition(
										perso.getX() - vitesseperso * pValueX,
										perso.getY() + vitesseperso * pValueY);

							}

						}

						// Si joueur va sur une piece
						if (perso.collidesWith(piece1) && piece1actif) {
							// Each coin counts once: its actif flag is cleared with the alpha, so
							// the still-attached sprite cannot be picked up again.
							total_pieceramasse++;
							piece1.setAlpha(0);
							pieces++;
							piece1actif = false;
							scene.detachChild(chrono2);
							// Rebuilds the requirement text with the new count, for example 3 of
							// 5.
							String requis = getResources().getString(R.string.pieces_requise,pieces,piecestotal);
							chrono2 = new Text(
									CAMERA_LARGEUR
											/ 2
										- 30, 0, font,requis,vbom);
							scene.attachChild(chrono2);
						}
						if (perso.collidesWith(piece2) && piece2actif) {
							total_pieceramasse++;
							piece2actif = false;
							piece2.setAlpha(0);
							pieces++;
							scene.detachChild(chrono2);
							String requis = getResources().getString(R.string.pieces_requise,pieces,piecestotal);
							chrono2 = new Text(
									CAMERA_LARGEUR / 2 - 30, 0, font,
									requis,vbom);
							scene.attachChild(chrono2);
						}
					
						if (perso.collidesWith(piece3) && piece3actif) {
							total_pieceramasse++;
							piece3actif = false;
							piece3.setAlpha(0);
							pieces++;
							scene.detachChild(chrono2);
							String requis = getResources().getString(R.string.pieces_requise,pieces,piecestotal);
							chrono2 = new Text(
									CAMERA_LARGEUR / 2 - 30, 0, font,
									requis,vbom);
							scene.attachChild(chrono2);
						}
						// Si joueur va sur boite
						if (perso.collidesWith(boite1) && boite1actif) {
							// Opening the box hides it and clears boite1actif, so it cannot be
							// opened again until the respawn timer below restores it.
							total_boiteramasse++;
							boite1actif = false;
							boite1.setAlpha(0);
							// Une boite ouverte fait apparaitre un objet
							// tire au hasard parmi cinq
							int objet = (int) (Math.random() * 5 + 1);
							// position aleatoire de l'objet
							int x = (int) (Math.random() * CAMERA_LARGEUR
									- 20 + 1);
							// (int)(Math.random() * 5 + 1) picks 1 to 5 with equal chance: 1 a
							// coin, 2 an ammo box, 3 a shield, 4 a heart, 5 an hourglass. Each is
							// placed by the same free-spot loop.
							int y = (int) (Math.random() * CAMERA_HAUTEUR
									- 20 + 1); 
							if (objet == 1) {
								
								// piece3 is reused, so a coin from a later box moves it even if
								// the previous box coin was never collected.
								piece3.setPosition(x, y);

								while (piece3.collidesWith(arbre1)
										|| piece3.collidesWith(arbre2)
										|| piece3.collidesWith(arbre3)
										|| piece3.collidesWith(arbre4)
										|| piece3.collidesWith(arbre5)
										|| piece3.collidesWith(arbre6) 
										|| piece3.collidesWith(arbre7)
										|| piece3.collidesWith(arbre8)
										|| piece3.collidesWith(arbre9)
										|| piece3.collidesWith(arbre10)
										|| piece3.collidesWith(arbre11)
										|| piece3.collidesWith(arbre12)
										|| piece3.collidesWith(arbre13)
										|| piece3.collidesWith(arbre14)
										|| piece3.collidesWith(arbre15)
										|| piece3.collidesWith(arbre16)
										|| piece3.collidesWith(arbre17)) {
									

									x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
									y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
									piece3.setPosition(x, y);
								}
								piece3.setAlpha(1);
								piece3actif = true;
							}
							if (objet == 2) {
								
								// Each bonus type has a single sprite, so a second box giving the
								// same bonus moves the uncollected one to a new spot.
								bonusmunitionactif=true;
								bonusmunition1.setPosition(x, y);
								while (bonusmunition1.collidesWith(arbre1)
										|| bonusmunition1.collidesWith(arbre2)
										|| bonusmunition1.collidesWith(arbre3)
										|| bonusmunition1.collidesWith(arbre4)
										|| bonusmunition1.collidesWith(arbre5)
										|| bonusmunition1.collidesWith(arbre6) 
										|| bonusmunition1.collidesWith(arbre7)
										|| bonusmunition1.collidesWith(arbre8)
										|| bonusmunition1.collidesWith(arbre9)
										|| bonusmunition1.collidesWith(arbre10)
										|| bonusmunition1.collidesWith(arbre11)
										|| bonusmunition1.collidesWith(arbre12)
										|| bonusmunition1.collidesWith(arbre13)
										|| bonusmunition1.collidesWith(arbre14)
										|| bonusmunition1.collidesWith(arbre15)
										|| bonusmunition1.collidesWith(arbre16)
										|| bonusmunition1.collidesWith(arbre17)) {
									

									x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
									y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
									bonusmunition1.setPosition(x, y);
								}
								bonusmunition1.setAlpha(1);
								
								
							}
							if (objet == 3) {
								
								bonusbouclieractif=true;
								bonusbouclier1.setPosition(x, y);
								while (bonusbouclier1.collidesWith(arbre1)
										|| bonusbouclier1.collidesWith(arbre2)
										|| bonusbouclier1.collidesWith(arbre3)
										|| bonusbouclier1.collidesWith(arbre4)
										|| bonusbouclier1.collidesWith(arbre5)
										|| bonusbouclier1.collidesWith(arbre6) 
										|| bonusbouclier1.collidesWith(arbre7)
										|| bonusbouclier1.collidesWith(arbre8)
										|| bonusbouclier1.collidesWith(arbre9)
										|| bonusbouclier1.collidesWith(arbre10)
										|| bonusbouclier1.collidesWith(arbre11)
										|| bonusbouclier1.collidesWith(arbre12)
										|| bonusbouclier1.collidesWith(arbre13)
										|| bonusbouclier1.collidesWith(arbre14)
										|| bonusbouclier1.collidesWith(arbre15)
										|| bonusbouclier1.collidesWith(arbre16)
										|| bonusbouclier1.collidesWith(arbre17)) {
									

									x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
									y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
									bonusbouclier1.setPosition(x, y);
								}
								bonusbouclier1.setAlpha(1);
								
							}
							if (objet == 4) {
								coeurbonus.setAlpha(1);
								coeurbonus.setPosition(x, y);
								while (coeurbonus.collidesWith(arbre1)
										|| coeurbonus.collidesWith(arbre2)
										|| coeurbonus.collidesWith(arbre3)
										|| coeurbonus.collidesWith(arbre4)
										|| coeurbonus.collidesWith(arbre5)
										|| coeurbonus.collidesWith(arbre6) 
										|| coeurbonus.collidesWith(arbre7)
										|| coeurbonus.collidesWith(arbre8)
										|| coeurbonus.collidesWith(arbre9)
										|| coeurbonus.collidesWith(arbre10)
										|| coeurbonus.collidesWith(arbre11)
										|| coeurbonus.collidesWith(arbre12)
										|| coeurbonus.collidesWith(arbre13)
										|| coeurbonus.collidesWith(arbre14)
										|| coeurbonus.collidesWith(arbre15)
										|| coeurbonus.collidesWith(arbre16)
										|| coeurbonus.collidesWith(arbre17)) {
									

									x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
									y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
									coeurbonus.setPosition(x, y);
								}
								coeurbonusactif=true;
								
							}
							if (objet == 5) {
								bonussablier.setAlpha(1);
								bonussablier.setPosition(x, y);
								while (bonussablier.collidesWith(arbre1)
										|| bonussablier.collidesWith(arbre2)
										|| bonussablier.collidesWith(arbre3)
										|| bonussablier.collidesWith(arbre4)
										|| bonussablier.collidesWith(arbre5)
										|| bonussablier.collidesWith(arbre6) 
										|| bonussablier.collidesWith(arbre7)
										|| bonussablier.collidesWith(arbre8)
										|| bonussablier.collidesWith(arbre9)
										|| bonussablier.collidesWith(arbre10)
										|| bonussablier.collidesWith(arbre11)
										|| bonussablier.collidesWith(arbre12)
										|| bonussablier.collidesWith(arbre13)
										|| bonussablier.collidesWith(arbre14)
										|| bonussablier.collidesWith(arbre15)
										|| bonussablier.collidesWith(arbre16)
										|| bonussablier.collidesWith(arbre17)) {

									x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
									y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
									bonussablier.setPosition(x, y);
								}
								bonussablieractif=true;
								
							}

							// La boite se replace
							scene.registerUpdateHandler(new TimerHandler(
									(float) 10.42, false,
									new ITimerCallback() {
										// 10.42 s after opening, the box returns at a new random
										// spot clear of trees. Only one such timer can be pending,
										// because the box cannot be reopened while boite1actif is
										// false.
										public void onTimePassed(
												TimerHandler pTimerHandler) {
											boite1actif = true;
											int x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
											int y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
											boite1.setPosition(x, y);
											while (boite1.collidesWith(arbre1)
													|| boite1.collidesWith(arbre2)
													|| boite1.collidesWith(arbre3)
													|| boite1.collidesWith(arbre4)
													|| boite1.collidesWith(arbre5)
													|| boite1.collidesWith(arbre6) 
													|| boite1.collidesWith(arbre7)
													|| boite1.collidesWith(arbre8)
													|| boite1.collidesWith(arbre9)
													|| boite1.collidesWith(arbre10)
													|| boite1.collidesWith(arbre11)
													|| boite1.collidesWith(arbre12)
													|| boite1.collidesWith(arbre13)
													|| boite1.collidesWith(arbre14)
													|| boite1.collidesWith(arbre15)
													|| boite1.collidesWith(arbre16)
													|| boite1.collidesWith(arbre17)) {
												
												x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
												y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
												boite1.setPosition(x, y);
											}
											boite1.setAlpha(1);
										}
									}));
						}
						//si perso rencontre une boite de munition
						if (perso.collidesWith(bonusmunition1) && bonusmunitionactif) {
							bonusmunitionactif = false;
							bonusmunition1.setAlpha(0);
							// An ammo box adds one bullet, and the count label is rebuilt.
							nombre_balle++;
							String balles = ""+nombre_balle;
							scene.detachChild(nombre_munition);
							nombre_munition = new Text(CAMERA_LARGEUR - CAMERA_LARGEUR / 10+munition1.getWidth()*3, CAMERA_HAUTEUR / 35,
									font2, balles,vbom);
							scene.attachChild(nombre_munition);
						}
						
						// Hearts are counted in the statistics and then refresh the heart row.
						if (perso.collidesWith(coeurbonus) && coeurbonusactif) {
							total_coeurramasse++;
							coeurbonusactif=false;
							coeurbonus.setAlpha(0);
							vie++;
							// A heart never raises lives above the starting maximum of 3 +
							// viesbonus. For example, with viesbonus 1 and vie 4, the increment to
							// 5 is undone.
							if(vie>viesbonus+3){
								vie--;
							}
							actualiser_vie();
						}
						if (perso.collidesWith(bonussablier) && bonussablieractif) {
							total_sablierramasse++;
							bonussablieractif=false;
							bonussablier.setAlpha(0);
							// An hourglass adds 15 seconds. This can push temps above 120, which
							// the clock labels handle with their first branch.
							temps+=15;
						}
						if (perso.collidesWith(bonusbouclier1) && bonusbouclieractif) {
							total_bouclierramasse++;
							bonusbouclieractif=false;
							// While etatbouclier is true, enemy contact costs no life.
							etatbouclier=true;
							bonusbouclier1.setAlpha(0);
							bouclier1.setAlpha(1);
							//partie bouclier
							temps_bouclier=temps_bouclierbase;
							// Drops the countdown left by an earlier shield, so only one handler
							// counts down. temps_bouclier was just reset to the full base, so a
							// second pickup restarts the duration rather than adding to it.
							scene.unregisterUpdateHandler(gestionbouclier);
							gestionbouclier = new TimerHandler(1f, true,
									new ITimerCallback() {
								public void onTimePassed(
										TimerHandler pTimerHandler) {
									// With base 10, ticks one to nine show 9 down to 1. On the
									// tenth tick this branch decrements to 0 and shows 0, and the
									// next branch removes that text at once, so the shield lasts
									// about 10 s.
									if(temps_bouclier>0){
										
										scene.detachChild(duree_bouclier);
										temps_bouclier--;
										String chaine = ""+temps_bouclier;
										duree_bouclier = new Text(CAMERA_LARGEUR - CAMERA_LARGEUR / 10+munition1.getWidth()*3, CAMERA_HAUTEUR / 35
												+munition1.getHeight()*4, font2, chaine,vbom);
										scene.attachChild(duree_bouclier);
									}
									// Switching off auto-reset is what ends this repeating
									// countdown once the shield expires.
									if(temps_bouclier==0){
										scene.detachChild(duree_bouclier);
										etatbouclier=false;
										bouclier1.setAlpha(0);
										pTimerHandler.setAutoReset(false);
									}
								}
							});
							
							scene.registerUpdateHandler(gestionbouclier);
						}
						
						// Animation
						if (direction == 0) {
							// The walk cycle starts only when no animation is running and both
							// stick axes are non-zero. Its last frame (11, 5, 2 or 8) is what the
							// fire pad reads as the facing.
							if (!perso.isAnimationRunning()) {
								if (pValueX != 0 && pValueY != 0) {
									perso.animate(new long[] { 100L, 100L,
											100L }, 9, 11, false);
								}
							}
						} else if (direction == 1) {
							if (!perso.isAnimationRunning()) {
								if (pValueX != 0 && pValueY != 0) {
									perso.animate(new long[] { 100L, 100L,
											100L }, 3, 5, false);
								}
							}
						} else if (direction == 2) {
							if (!perso.isAnimationRunning()) {
								if (pValueX != 0 && pValueY != 0) {
									perso.animate(new long[] { 100L, 100L,
											100L }, 0, 2, false);
								}
							}
						} else if (direction == 3) {
							if (!perso.isAnimationRunning()) {
								if (pValueX != 0 && pValueY != 0) {
									perso.animate(new long[] { 100L, 100L,
											100L }, 6, 8, false);
								}
							}
						}

						// A hit needs contact with an active enemy, no shield, and the
						// invulnerability window over.
						if ((perso.collidesWith(mob1)&&mob1actif||perso.collidesWith(mob2)&&mob2actif) && !etatbouclier && temps_ecoule) {
							// Clearing temps_ecoule first blocks further hits until the timer
							// below restores it, even though this listener runs on every stick
							// update.
							temps_ecoule = false;
							vieperdu=true;
							vie--;
							actualiser_vie();

							// At zero lives the character is removed, the loss text shown, and
							// Choix opened 3 s later.
							if (vie == 0) {
								scene.detachChild(perso);
								Text perdu = new Text(
										CAMERA_LARGEUR / 3,
										CAMERA_HAUTEUR / 3,
										font3,
										perdutexte,vbom);
								scene.attachChild(perdu);

								scene.registerUpdateHandler(new TimerHandler(
										3f, false,
										new ITimerCallback() {
											public void onTimePassed(
													TimerHandler pTimerHandler) {
												// Guards the Choix launch so it starts at most once
												// from this path.
												if (jeu_fini == false) {
													jeu_fini = true;
													Intent intent = new Intent(
															NiveauB.this,
															Choix.class);
													startActivity(intent);
													finish();
												}
											}
										}));
							}
							// Contact damage is blocked for about 1.42 s, so standing on an enemy
							// costs one life per interval rather than one per joystick callback.
							scene.registerUpdateHandler(new TimerHandler(
									(float) 1.4242424, false,
									new ITimerCallback() {
										public void onTimePassed(
												TimerHandler pTimerHandler) {
											temps_ecoule = true;
										}
									}));
						}
					}

					// Tapping the stick does nothing; only its deflection is used.
					public void onControlClick(
							AnalogOnScreenControl pAnalogOnScreenControl) {

					}
				});
		// The base is drawn with standard alpha blending at 40% opacity, so the play field shows
		// through it.
		this.analogOnScreenControl.getControlBase().setBlendFunction(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.analogOnScreenControl.getControlBase().setAlpha(0.4f);
		// Base and knob are doubled in size, the base about its local point (0, 128).
		this.analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
		this.analogOnScreenControl.getControlBase().setScale(2f);
		this.analogOnScreenControl.getControlKnob().setScale(2);
		this.analogOnScreenControl.getControlKnob().setAlpha(0.3f);
		// Refreshing after the scale changes puts the knob back at the centre of the scaled base.
		this.analogOnScreenControl.refreshControlKnobPosition();

		// Installed as a child scene, so the stick is drawn and touched over the game scene.
		scene.setChildScene(this.analogOnScreenControl);

		// Pad de tir //Tir
		Tir = new Sprite(0, CAMERA_HAUTEUR-CAMERA_HAUTEUR/4, pad_tir, vbom) {
			// Fire pad in the bottom-left quarter of the screen. It fires from onAreaTouched
			// instead of from a button listener.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// A shot needs no bullet in flight, at least one bullet left, and the cooldown
				// over. The method returns true for every touch event, so these flags are what
				// stop a held or sliding finger from firing repeatedly.
				if (balle_deja == false && nombre_balle > 0&&tempsentredeuxballe) {
					total_balleutilise++;
					balle_deja = true;
					tempsentredeuxballe=false;
					// Cooldown of about 1.42 s between shots, independent of when the previous
					// bullet ends.
					scene.registerUpdateHandler(new TimerHandler(
							(float) 1.4242424, false,
							new ITimerCallback() {
								public void onTimePassed(
										TimerHandler pTimerHandler) {
									tempsentredeuxballe = true;
								}
							}));
					// The ammo count is decremented and its label rebuilt before the bullet is
					// created.
					nombre_balle--;
					String balles = ""+nombre_balle;
					scene.detachChild(nombre_munition);
					nombre_munition = new Text(CAMERA_LARGEUR - CAMERA_LARGEUR / 10+munition1.getWidth()*3, CAMERA_HAUTEUR / 35,
							font2, balles,vbom);
					scene.attachChild(nombre_munition);
					// Back est nord
					if (perso.getCurrentTileIndex() == 11) {
						// Only the last frame of each walk cycle sets the heading: 11 gives up 0,
						// 5 gives left 1, 2 gives down 2, and 8 gives right 3. Any other frame
						// keeps the previous heading, which starts at 2.
						directionballe = 0; // 11
					}
					// left ouest
					if (perso.getCurrentTileIndex() == 5) {
						directionballe = 1; // 5
					}
					// front sud
					if (perso.getCurrentTileIndex() == 2) {
						directionballe = 2; // 2
					}
					// Right est
					if (perso.getCurrentTileIndex() == 8) {
						directionballe = 3; // 8
					}

					// A new bullet sprite is created at the player's top-left for each shot,
					// replacing the field. Each image is shrunk to a fifth and scaled 3.
					if (directionballe == 0) {
						// Haut
						balle1 = new Sprite(perso.getX(), perso.getY(),
								ballenord.getWidth() / 5,
								ballenord.getHeight() / 5, ballenord, vbom);
					}
					if (directionballe == 1) {
						// Gauche
						balle1 = new Sprite(perso.getX(), perso.getY(),
								balleouest.getWidth() / 5,
								balleouest.getHeight() / 5, balleouest, vbom);
					}
					if (directionballe == 2) {
						// Bas
						balle1 = new Sprite(perso.getX(), perso.getY(),
								ballesud.getWidth() / 5,
								ballesud.getHeight() / 5, ballesud, vbom);
					}
					if (directionballe == 3) {
						// Droite
						balle1 = new Sprite(perso.getX(), perso.getY(),
								balleest.getWidth() / 5,
								balleest.getHeight() / 5, balleest, vbom);
					}
					// The bullet is attached after the heading is chosen.
					balle1.setScale(3f);
					scene.attachChild(balle1);
					// The bullet advances vitesseballe pixels every 0.01 s along its fixed
					// heading. Switching off auto-reset is how this handler ends the flight when
					// the bullet leaves the screen or hits an enemy.
					mouvement_balle = new TimerHandler(0.01f, true,
							new ITimerCallback() {
								public void onTimePassed(
										TimerHandler pTimerHandler) {
									// Haut
									if (directionballe == 0) {
										// For example, vitesseballe 5 moves the bullet 5 pixels up
										// per tick, so a bullet 500 pixels below the top leaves
										// after 100 ticks.
										balle1.setPosition(balle1.getX(),
												balle1.getY() - vitesseballe);
									}
									// Gauche
									if (directionballe == 1) {
										balle1.setPosition(balle1.getX()
												- vitesseballe, balle1.getY());
									}
									// Bas
									if (directionballe == 2) {
										balle1.setPosition(balle1.getX(),
												balle1.getY() + vitesseballe);
									}
									// Droite
									if (directionballe == 3) {
										balle1.setPosition(balle1.getX()
												+ vitesseballe, balle1.getY());
									}

									// Si sort de l'ecran
									if (balle1.getX() < 0
											|| balle1.getX() > CAMERA_LARGEUR
											|| balle1.getY() < 0
											|| balle1.getY() > CAMERA_HAUTEUR) {
										// Clearing balle_deja lets the next shot fire, subject to
										// the cooldown.
										balle_deja = false;
										scene.detachChild(balle1);
										mouvement_balle.setAutoReset(false);

									}

									// Quand une balle touche un des monstre
									if (balle1.collidesWith(mob1) && mob1actif) {
										// A hit hides and disables enemy 1 and drops coin 1 where
										// it stood.
										total_ennemitue++;
										balle_deja = false;
										scene.detachChild(balle1);
										mob1.setAlpha(0);
										mob1actif = false;
										piece1.setPosition(mob1.getX(),
												mob1.getY());
										piece1.setAlpha(1);
										piece1actif = true;
										mouvement_balle.setAutoReset(false);
										// respawn du monstre 1
										TimerHandler respawn1 = new TimerHandler(
												15f, false,
												new ITimerCallback() {
													public void onTimePassed(
															TimerHandler pTimerHandler) {
														// 15 s later enemy 1 reappears and becomes dangerous
														// again, wherever the enemy loop has moved it
														// meanwhile.
														mob1.setAlpha(1);
														mob1actif = true;
													}
												});
										scene.registerUpdateHandler(respawn1);

									}
									// Same handling for enemy 2, which drops coin 2 and also
									// returns after 15 s.
									if (balle1.collidesWith(mob2) && mob2actif) {
										total_ennemitue++;
										balle_deja = false;
										scene.detachChild(balle1);
										mob2.setAlpha(0);
										mob2actif = false;
										piece2.setPosition(mob2.getX(),
												mob2.getY());
										piece2.setAlpha(1);
										piece2actif = true;
										mouvement_balle.setAutoReset(false);
										// respawn du monstre 2
										TimerHandler respawn2 = new TimerHandler(
												15f, false,
												new ITimerCallback() {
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
				// Returning true claims the touch, whether or not a shot was fired.
				return true;
			}
		};

		// Binding on action-down keeps a touch that started on the pad delivered to it while the
		// finger moves.
		scene.registerTouchArea(Tir);
		// The pad is drawn at 80% size and half opacity.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		Tir.setScale(0.8f);
		Tir.setAlpha(0.5f);
		scene.attachChild(Tir);

		return scene;
	}

	/**
	 * Empty body required by the ITimerCallback interface that the activity declares.
	 */
	public void onTimePassed(TimerHandler pTimerHandler) {
	};

	/**
	 * Updates the heart row in two passes. The first pass hides every heart whose index exceeds
	 * vie, and the second shows every heart whose index is at most vie.
	 */
	public void actualiser_vie() {
		// For example, vie 2 hides hearts 3-7 and shows 1-2. Values above 7 show all seven hearts,
		// and 0 or less hides all of them.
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
	 * Runs the superclass teardown first, then ends the process with System.exit(0) if the game
	 * had loaded.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (this.isGameLoaded()) {
			System.exit(0);
		}
	}
}
