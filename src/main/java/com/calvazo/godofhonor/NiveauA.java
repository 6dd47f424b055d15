/*
 * Runs one tutorial-style level on AndEngine. The camera matches the screen in pixels,
 * onCreateResources loads the fonts and textures, and onCreateScene builds every sprite and wires
 * the two inputs that drive play. The analog stick callback moves the hero, stops it at trees and
 * screen edges, and runs every pickup, objective and damage check. The fire pad launches one
 * bullet, whose repeating timer moves it and tests it against the enemy. Progress lives in boolean
 * flags and counters shared by both callbacks: coin 1, shoot the enemy, coin 2, the box, four
 * bonuses, then coin 3 to win. Dialogs are posted to the UI thread, and winning or losing starts
 * another activity after a delay.
 */
package com.calvazo.godofhonor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.ImageView;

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

public class NiveauA extends SimpleBaseGameActivity implements ITimerCallback{
	private Camera camera;
	protected VertexBufferObjectManager vbom;
	/**
	 * Screen size in pixels, set in onCreateEngineOptions; every position and movement bound in
	 * the scene is computed from these two values.
	 */
	private int CAMERA_HAUTEUR,CAMERA_LARGEUR;
	/**
	 * The activity itself as a Context, so the anonymous listeners below can load assets and build
	 * dialogs through it.
	 */
	Context context = this;
	Rectangle centre, rectangle,centremob1,centremob2;
	Sprite arbre1,arbre2,arbre3,arbre4,piecea,bonusmunition,bonussablier,bonusbouclier,coeurbonus;
	Sprite piece1,piece2,piece3,coeur1,coeur2,coeur3,coeur4,coeur5,coeur6,coeur7,fleche1,Tir,munition1;
	private TextureRegion sol,pad_tir,arbre,piece,coeur,munition,ballenord,ballesud,balleest,balleouest,boite,boitemunitions,bouclier,sablier;
	BitmapTextureAtlas textureImage,textureImage10,textureImage11,textureImage12,textureImage13,textureImage14,textureImage15,textureImage16,textureImage17;
	BitmapTextureAtlas textureImage2,textureImage3,textureImage4,textureImage5,textureImage7,textureImage8,textureImage9;
	/**
	 * Both sheets are cut 3 columns by 4 rows, giving tile indices 0 to 11; the walk animations
	 * and the bullet heading depend on these indices.
	 */
	TiledTextureRegion personnage,ennemi1;
	AnimatedSprite mob1,perso;
	private BitmapTextureAtlas mOnScreenControlTexture;
	private TextureRegion mOnScreenControlBaseTextureRegion;
	private TextureRegion mOnScreenControlKnobTextureRegion;
	private AnalogOnScreenControl analogOnScreenControl;
	/**
	 * Lives: starts at 3 and gets the "vies" preference added in onCreateScene; when it reaches 0
	 * the level is lost.
	 */
	int vie = 3;
	Scene scene;
	Sprite balle1,boite1;
	Font font,font2,font3;
	/**
	 * Timer of the bullet in flight; it is replaced on each shot and stopped by turning off
	 * auto-reset once the bullet leaves the screen or hits the enemy.
	 */
	TimerHandler mouvement_balle;
	int nombre_balle = 0;
	/**
	 * Facing from the stick, 0 to 3: 0 is negative Y, 1 negative X, 2 positive Y, 3 positive X.
	 */
	int direction = 1;
	/**
	 * Bullet heading, using the same 0 to 3 codes; it starts at 2, so a shot before any walk
	 * animation has run travels in positive Y with the south image.
	 */
	int directionballe = 2;
	/**
	 * Pixels the bullet moves per 0.01 s tick: 5 plus the "vitesseballe" preference.
	 */
	int vitesseballe;
	int compteur;
	int compteur2;
	Text chrono,chrono2,chrono3,chrono4,objectifa1,objectifa2,objectifa3,objectifa4,objectifa5,nombre_munition;
	/**
	 * True while the hero can be hurt. A hit clears it and a 2 s timer sets it back, so touching
	 * the enemy costs at most one life every 2 seconds.
	 */
	boolean temps_ecoule = true;
	/**
	 * Allows only one bullet at a time; it is cleared only when the bullet leaves the screen or
	 * hits the enemy.
	 */
	boolean balle_deja = false;
	/**
	 * Hidden objects only have alpha 0 and stay attached, so they still collide; these flags, not
	 * visibility, decide whether a pickup or hit counts.
	 */
	boolean mob1actif = false;
	boolean piece1actif = true;
	boolean piece2actif = false;
	boolean piece3actif = false;
	boolean boite1actif = false;
	String perdutexte = "";
	String gagnetexte = "";
	/**
	 * Read and set only inside the win timer; the loss path ignores it.
	 */
	boolean jeu_fini = false;
	boolean bonusmunitionactif = false;
	boolean bonusbouclieractif = false;
	boolean coeurbonusactif = false;
	boolean bonussablieractif = false;
	/**
	 * Counts bonuses picked up. At 4 it reveals coin 3, and picking up coin 3 raises it to 5, so
	 * the equality check that reveals coin 3 stops matching.
	 */
	int objetsramasses = 0;

	@Override
	public EngineOptions onCreateEngineOptions() {
		
		// The camera is the raw display size, so one scene unit is one screen pixel. The
		// RatioResolutionPolicy keeps that aspect ratio, the orientation is fixed to landscape,
		// and the first EngineOptions argument requests full screen.
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// En Hauteur et Largeur, via les dimensions écran
		CAMERA_LARGEUR = dm.widthPixels;
		CAMERA_HAUTEUR = dm.heightPixels;
		
		//Création de la caméra
		camera = new Camera(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR);
		
		//Initialisation des options.
		EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_LARGEUR, CAMERA_HAUTEUR), camera);
		
		return options;
	}

	@Override
	protected void onCreateResources() {	
		// Two text sizes come from dimension resources; the second is used only by font3, the
		// large win or lose banner.
		float taille_texte = getResources().getDimension(R.dimen.taille_texte_accueil);
		float taille_texte2 = getResources().getDimension(R.dimen.taille_texte_perdu);
		
		// The asset base path is static state in FontFactory, so it has to be set before the
		// createFromAsset calls below.
		FontFactory.setAssetBasePath("font/");
    	
		//JAUNE
		font = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte,true,Color.YELLOW);
		font.load();
		
		//BLANC
		font2 = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte,true,Color.WHITE);
		font2.load();
		
		//JAUNE
		font3 = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte2,true,Color.YELLOW);
		font3.load();
		
		//Chargement de l'image du sol
		textureImage = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		// The ground image is loaded at the atlas origin; the background sprite later stretches it
		// to the whole screen.
		sol = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage, context, "Gfx/sol.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The "perso" preference picks the hero sheet. Values 1 to 12 each load perso<n>.png into
		// the same 128x256 atlas as 3x4 tiles. Any other value, including the default 0, assigns
		// nothing here, and onCreateScene reads personnage, so it relies on a stored value from 1
		// to 12.
		int perso = preferences.getInt("perso", 0);
		
		//Chargement du sprite
		textureImage2 = new BitmapTextureAtlas(getTextureManager(), 128,256, TextureOptions.BILINEAR);
		if(perso == 1){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso1.png", 0, 0,3,4);	
		}
		if(perso == 2){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso2.png", 0, 0,3,4);	
		}
		if(perso == 3){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso3.png", 0, 0,3,4);	
		}
		if(perso == 4){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso4.png", 0, 0,3,4);	
		}
		if(perso == 5){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso5.png", 0, 0,3,4);	
		}
		if(perso == 6){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso6.png", 0, 0,3,4);	
		}
		if(perso == 7){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso7.png", 0, 0,3,4);	
		}
		if(perso == 8){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso8.png", 0, 0,3,4);	
		}
		if(perso == 9){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso9.png", 0, 0,3,4);	
		}
		if(perso == 10){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso10.png", 0, 0,3,4);	
		}
		if(perso == 11){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso11.png", 0, 0,3,4);	
		}
		if(perso == 12){
			personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2, context, "Gfx/perso12.png", 0, 0,3,4);	
		}
		getEngine().getTextureManager().loadTexture(textureImage2);
		
		// Chargement du contrôle onscreen.
		this.mOnScreenControlTexture = new BitmapTextureAtlas(null, 256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Base and knob share one 256x128 atlas, the base at x 0 and the knob at x 128, so each
		// image has to fit within its 128-pixel-wide half.
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, context, "Gfx/onscreen_control_base.png", 0, 0);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, context, "Gfx/onscreen_control_knob.png", 128, 0);
		//Chargement de la texture.
		getEngine().getTextureManager().loadTexture(this.mOnScreenControlTexture);
		
		textureImage3 = new BitmapTextureAtlas(getTextureManager(), 32, 64, TextureOptions.BILINEAR);
		arbre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage3, context, "Gfx/arbre.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage3);
		
		textureImage4 = new BitmapTextureAtlas(getTextureManager(), 128,128, TextureOptions.BILINEAR);
		// The enemy sheet is cut 3x4 like the hero's, although nothing in this class animates the
		// enemy.
		ennemi1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage4, context, "Gfx/ennemi1.png", 0, 0,3,4);
		getEngine().getTextureManager().loadTexture(textureImage4);
		
		textureImage5 = new BitmapTextureAtlas(getTextureManager(), 128,128, TextureOptions.BILINEAR);
		piece = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage5, context, "Gfx/piece.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage5);
		
		textureImage7 = new BitmapTextureAtlas(getTextureManager(), 128,128, TextureOptions.BILINEAR);
		coeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage7, context, "Gfx/coeur.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage7);
		
		textureImage8 = new BitmapTextureAtlas(getTextureManager(), 128,128, TextureOptions.BILINEAR);
		pad_tir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage8, context, "Gfx/tirer.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage8);
		
		textureImage9 = new BitmapTextureAtlas(getTextureManager(), 128,128, TextureOptions.BILINEAR);
		munition = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage9, context, "Gfx/munition.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage9);
		
		// Four bullet images, one per heading, each in its own 68x68 atlas; a shot picks one of
		// them from directionballe.
		textureImage10 = new BitmapTextureAtlas(getTextureManager(), 68,68, TextureOptions.BILINEAR);
		ballenord = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage10, context, "Gfx/ballenord.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage10);
		
		textureImage11 = new BitmapTextureAtlas(getTextureManager(), 68,68, TextureOptions.BILINEAR);
		ballesud = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage11, context, "Gfx/ballesud.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage11);
		
		textureImage12 = new BitmapTextureAtlas(getTextureManager(), 68,68, TextureOptions.BILINEAR);
		balleest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage12, context, "Gfx/balleest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage12);
		
		textureImage13 = new BitmapTextureAtlas(getTextureManager(), 68,68, TextureOptions.BILINEAR);
		balleouest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage13, context, "Gfx/balleouest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage13);
		
		textureImage14 = new BitmapTextureAtlas(getTextureManager(), 128,128, TextureOptions.BILINEAR);
		boite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage14, context, "Gfx/boite.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage14);
		
		textureImage15 = new BitmapTextureAtlas(getTextureManager(), 128,128, TextureOptions.BILINEAR);
		boitemunitions = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage15, context, "Gfx/boitemunitions.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage15);
		
		textureImage16 = new BitmapTextureAtlas(getTextureManager(), 128,128, TextureOptions.BILINEAR);
		bouclier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage16, context, "Gfx/bouclier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage16);
		
		textureImage17 = new BitmapTextureAtlas(getTextureManager(), 128,128, TextureOptions.BILINEAR);
		sablier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage17, context, "Gfx/sablier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage17);

	}

	@Override
	protected Scene onCreateScene() {
		// Every sprite and Text below needs this manager, so it is fetched first.
		vbom = getVertexBufferObjectManager();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		//<<<<<<<<<DESIGN>>>>>>>>>
		//Création d'une scene.
		Sprite bg = new Sprite(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR,sol, vbom);
		scene = new Scene();
		// The background sprite is sized to the full camera, whatever the ground image's own size.
		scene.setBackground(new SpriteBackground(bg));		
		perdutexte = getResources().getString(R.string.perdu);
		// Both banner strings are read once here and reused by the win and lose branches in the
		// stick callback.
		gagnetexte = getResources().getString(R.string.gagne);		
		//Ajout des arbres
		arbre1 = new Sprite(CAMERA_LARGEUR/5, CAMERA_HAUTEUR/4, arbre.getWidth(),arbre.getHeight(), arbre, vbom);
		arbre1.setScale(3);
		scene.attachChild(arbre1);		
		//Ajout des arbres
		arbre2 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/5, CAMERA_HAUTEUR/4, arbre.getWidth(),arbre.getHeight(), arbre, vbom);
		arbre2.setScale(3);
		scene.attachChild(arbre2);		
		//Ajout des arbres
		arbre3 = new Sprite(CAMERA_LARGEUR/5, CAMERA_HAUTEUR-CAMERA_HAUTEUR/4, arbre.getWidth(),arbre.getHeight(), arbre, vbom);
		arbre3.setScale(3);
		scene.attachChild(arbre3);		
		//Ajout des arbres
		arbre4 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/5, CAMERA_HAUTEUR-CAMERA_HAUTEUR/4, arbre.getWidth(),arbre.getHeight(), arbre, vbom);
		arbre4.setScale(3);
		scene.attachChild(arbre4);		
		//Ajout des pieces et vies
		piece1 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/5, CAMERA_HAUTEUR/2, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		piece1.setScale(4);
		scene.attachChild(piece1);	
		piece2 = new Sprite(CAMERA_LARGEUR/10, CAMERA_HAUTEUR/2, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		piece2.setScale(4);
		piece2.setAlpha(0);
		scene.attachChild(piece2);	
		
		// Math.random() is in [0,1), so after adding 1 and truncating, x ranges from 1 to
		// CAMERA_LARGEUR; on a 1920-wide screen that is 1 to 1920. y is chosen the same way from
		// the height.
		int x2 = (int) (Math.random() * CAMERA_LARGEUR + 1);
		int y2 = (int) (Math.random() * CAMERA_HAUTEUR + 1);
		piece3 = new Sprite(x2, y2, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		piece3.setScale(4);
		piece3.setAlpha(0);
		scene.attachChild(piece3);			
		
		// getWidth returns the unscaled width, so the hearts sit at 2, 6, 10 and so on up to 26
		// times coin 1's unscaled width, all on one row.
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
		
		int viesbonus = preferences.getInt("vies", 0);
		// For example, a "vies" bonus of 1 gives 4 lives, and actualiser_vie then hides hearts 5
		// to 7.
		vie += viesbonus; 
		
		actualiser_vie();
		
		// The box stays hidden and inactive until coin 2 is collected.
		boite1 = new Sprite(CAMERA_LARGEUR/2,CAMERA_HAUTEUR/2, boite.getWidth()/3, boite.getHeight()/3, boite, vbom);
		boite1.setScale(1.5F);
		boite1.setAlpha(0);
		scene.attachChild(boite1);	
		
		//>>>>>>>>>NOMBRE DE MUNITIONS<<<<<<<<<
		//Munitions
		
		munition1 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/10, CAMERA_HAUTEUR/20, munition.getWidth()/10, munition.getHeight()/10, munition, vbom);
		munition1.setScale(4.5F);
		
		scene.attachChild(munition1);	
		
		bonusmunition = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/4,CAMERA_HAUTEUR/2, boitemunitions.getWidth()/5, boitemunitions.getHeight()/5, boitemunitions, vbom);
		bonusmunition.setScale(3.5F);
		bonusmunition.setAlpha(0);
		scene.attachChild(bonusmunition);
		
		bonusbouclier = new Sprite(CAMERA_LARGEUR/4,CAMERA_HAUTEUR/2, bouclier.getWidth()/2, bouclier.getHeight()/2, bouclier, vbom);
		bonusbouclier.setAlpha(0);
		scene.attachChild(bonusbouclier);
		
		coeurbonus = new Sprite(CAMERA_LARGEUR/2,CAMERA_HAUTEUR-CAMERA_HAUTEUR/3, coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeurbonus.setScale(3F);
		coeurbonus.setAlpha(0);
		scene.attachChild(coeurbonus);
		
		bonussablier = new Sprite(CAMERA_LARGEUR/2,CAMERA_HAUTEUR/3, sablier.getWidth()/2, sablier.getHeight()/2, sablier, vbom);
		bonussablier.setScale(1.3F);
		bonussablier.setAlpha(0);
		scene.attachChild(bonussablier);
		
		// Starting ammo is 3 plus the "balledebut" preference.
		int balle = preferences.getInt("balledebut", 0);	
		nombre_balle = 3;
		nombre_balle += balle;
		
		int vitesseballe2 = preferences.getInt("vitesseballe", 0);	
		vitesseballe = 5;
		vitesseballe += vitesseballe2;
		
		String balles = ""+nombre_balle;
		// Each later change to nombre_balle detaches this Text and attaches a new one at the same
		// position, so the field always points to the current counter.
		nombre_munition = new Text(CAMERA_LARGEUR-CAMERA_LARGEUR/10+munition1.getWidth()*3, CAMERA_HAUTEUR/35,font2, balles, vbom);
		scene.attachChild(nombre_munition);
		
		//Déclaration du personnage
		perso = new perso(CAMERA_LARGEUR/4, CAMERA_HAUTEUR/2, personnage.getWidth(), personnage.getHeight(), personnage, vbom);
		perso.setScale(2);
		perso.setCurrentTileIndex(0);
		scene.attachChild(perso);
	
		// The coin counter string is formatted with the collected count and a total of 3. This
		// 1-of-3 label is built in advance and shown when coin 1 is picked up.
		String pieces_requise = getResources().getString(R.string.pieces_requise,1,3);
		chrono2 = new Text(CAMERA_LARGEUR/2-30, 0, font,pieces_requise,vbom);
		scene.attachChild(chrono2);
		chrono2.setAlpha(0);
		
		//Sprite centre		
		centre = new Rectangle(perso.getX(), perso.getY(),perso.getWidth(), 5, vbom);
		centre.setAlpha(0);
		centre.setScale(2);
		scene.attachChild(centre);
		
		// The enemy starts invisible and inactive until coin 1 is taken; nothing in this class
		// moves it.
		mob1 = new perso(CAMERA_LARGEUR/10, CAMERA_HAUTEUR/2, ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom);
		mob1.setScale(3);
		mob1.setCurrentTileIndex(0);
		mob1.setAlpha(0);
		scene.attachChild(mob1);
		
		pieces_requise = getResources().getString(R.string.pieces_requise,0,3);
		chrono = new Text(CAMERA_LARGEUR/2-30, 0, font,pieces_requise,vbom);
		scene.attachChild(chrono);
		
		// The coin icon is placed to the right of the counter, using the counter's measured width.
		piecea = new Sprite(chrono.getX()+chrono.getWidth()*1.5F,piece1.getHeight()*1.5F, piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		piecea.setScale(3);
		scene.attachChild(piecea);
		
		instruction1();
		
		//Fin de l'objectif 1
		scene.registerUpdateHandler(new TimerHandler(1,false, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				scene.detachChild(fleche1);
				scene.detachChild(objectifa1);
				
				scene.registerUpdateHandler(new TimerHandler(1,false, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						String objectif2 = getResources().getString(R.string.niveauaobjectif2);
						objectifa2 = new Text(CAMERA_LARGEUR/2-CAMERA_LARGEUR/11, CAMERA_HAUTEUR/15,font,objectif2, vbom);
						scene.attachChild(objectifa2);
				}}));

		}}));

		// The control sits near the bottom right and reports every 0.01 s. Its change listener is
		// the level's game loop: besides movement it runs every pickup, objective and damage
		// check.
		analogOnScreenControl = new AnalogOnScreenControl(CAMERA_LARGEUR-mOnScreenControlBaseTextureRegion.getWidth()*2.5F, CAMERA_HAUTEUR-mOnScreenControlBaseTextureRegion.getHeight()*1.5F, this.camera, mOnScreenControlBaseTextureRegion, mOnScreenControlKnobTextureRegion, 0.01f, 0, vbom, new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl,final float pValueX, final float pValueY) {
				// atan2 is divided by a quarter turn and shifted by 2, then rounded and taken mod
				// 4. For example, (0,1) gives 0+2=2, (1,0) gives 1+2=3, (-1,0) gives -1+2=1, and
				// (0,-1) gives 2+2=4, which becomes 0.
				double dirDouble = Math.atan2(pValueX, pValueY)/(Math.PI/2) + 2;
				direction = (int)Math.round(dirDouble) % 4;																				
				// The hero moves by 3 times the stick value only while strictly inside the bounds;
				// once outside, the checks below nudge it back 1 px per update. On a 1920x1080
				// screen the right limit is 1920-68=1852 and the bottom limit is 1080-63=1017.
				if(perso.getX()<(CAMERA_LARGEUR-CAMERA_LARGEUR/28) && perso.getY()< (CAMERA_HAUTEUR-CAMERA_HAUTEUR/17) && perso.getX()>1 && perso.getY()>1 ){	
				perso.setPosition(perso.getX() + 3*pValueX, perso.getY() + 3*pValueY);
				}
				if(perso.getX()>=(CAMERA_LARGEUR-CAMERA_LARGEUR/28)){
					perso.setPosition(perso.getX()-1,perso.getY());
				}
				if(perso.getY()>=(CAMERA_HAUTEUR-CAMERA_HAUTEUR/17)){
					perso.setPosition(perso.getX(),perso.getY()-1);
				}
				if(perso.getX()<=1){
					perso.setPosition(perso.getX()+1,perso.getY());
				}
				if(perso.getY()<=1){
					perso.setPosition(perso.getX(),perso.getY()+1);
				}
				centre.setPosition(perso.getX(), perso.getY());
				
				// On a tree hit, the Y step is undone first, keeping the X move. If the strip
				// still collides, the X step is undone and the Y step reapplied, so the hero can
				// slide along a trunk on one axis.
				if(centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4)){
					perso.setPosition(perso.getX(), perso.getY()- 3*pValueY);
					centre.setPosition(perso.getX(), perso.getY());
					if(centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4)){
						perso.setPosition(perso.getX()- 3*pValueX, perso.getY()+3*pValueY);
					}
				}
				// Coin 1 swaps the counter to 1 of 3, removes objective 2, activates the enemy and
				// opens the shooting instructions.
				if(perso.collidesWith(piece1) && piece1actif == true){
					scene.detachChild(piece1);
					scene.detachChild(chrono);
					chrono2.setAlpha(1);
					scene.detachChild(objectifa2);
					piece1actif=false;
					mob1.setAlpha(1);
					mob1actif = true;
					instruction2();
				}
				// Coin 2 shows 2 of 3, swaps in objective 4 and activates the box. It can appear
				// only after the bullet timer has hit the enemy.
				if(perso.collidesWith(piece2) && piece2actif == true){
					piece2actif=false;
					scene.detachChild(piece2);
					scene.detachChild(chrono2);
					String pieces_requise = getResources().getString(R.string.pieces_requise,2,3);
					chrono3 = new Text(CAMERA_LARGEUR/2-30, 0, font,pieces_requise,vbom);
					scene.attachChild(chrono3);
					scene.detachChild(objectifa3);
					
					String objectif4 = getResources().getString(R.string.niveauaobjectif4);
					objectifa4 = new Text(CAMERA_LARGEUR/2-CAMERA_LARGEUR/11, CAMERA_HAUTEUR/15,font,objectif4, vbom);
					scene.attachChild(objectifa4);
					boite1.setAlpha(1);
					boite1actif = true;

				}
				// Opening the box reveals and activates all four bonuses at once and shows
				// objective 5.
				if(perso.collidesWith(boite1) && boite1actif == true){
					boite1actif = false;
					scene.detachChild(boite1);
					scene.detachChild(objectifa4);
					bonusmunition.setAlpha(1);
					bonusbouclier.setAlpha(1);
					coeurbonus.setAlpha(1);
					bonussablier.setAlpha(1);
					bonusmunitionactif=true;
					bonusbouclieractif=true;
					coeurbonusactif=true;
					bonussablieractif=true;
					String objectif5 = getResources().getString(R.string.niveauaobjectif5);
					objectifa5 = new Text(CAMERA_LARGEUR/2-CAMERA_LARGEUR/11, CAMERA_HAUTEUR/15,font,objectif5, vbom);
					scene.attachChild(objectifa5);

				}
				// Each bonus opens its explanation dialog, hides itself, clears its own flag so it
				// counts once, and adds 1 to objetsramasses. The ammo bonus also adds one bullet
				// and rebuilds the counter Text.
				if(perso.collidesWith(bonusmunition) && bonusmunitionactif == true){
					bonus(1);
					bonusmunitionactif=false;
					bonusmunition.setAlpha(0);
					nombre_balle +=1;
					String balles = ""+nombre_balle;
					scene.detachChild(nombre_munition);
					nombre_munition = new Text(CAMERA_LARGEUR-CAMERA_LARGEUR/10+munition1.getWidth()*3, CAMERA_HAUTEUR/35,font2, balles, vbom);
					scene.attachChild(nombre_munition);
					objetsramasses +=1;
				}
					
				if(perso.collidesWith(bonusbouclier) && bonusbouclieractif == true){
					bonus(2);
					bonusbouclieractif=false;
					bonusbouclier.setAlpha(0);
					objetsramasses +=1;
				}
					
				if(perso.collidesWith(coeurbonus) && coeurbonusactif == true){
					bonus(3);
					coeurbonusactif=false;
					coeurbonus.setAlpha(0);
					objetsramasses +=1;
				}
					
				if(perso.collidesWith(bonussablier) && bonussablieractif == true){
					bonus(4);
					bonussablieractif=false;
					bonussablier.setAlpha(0);
					objetsramasses +=1;
				}
				
				// Runs on every update while the count is exactly 4; this is harmless because it
				// only sets alpha and the flag again.
				if(objetsramasses == 4){
					piece3.setAlpha(1);
					piece3actif = true;
				}
					
					
				// Coin 3 shows 3 of 3, removes the hero and shows the win banner, then a 3 s timer
				// opens Gagne with niveau 0.
				if(perso.collidesWith(piece3) && piece3actif == true){
					piece3actif = false;
					objetsramasses +=1;
					scene.detachChild(chrono3);
					String pieces_requise = getResources().getString(R.string.pieces_requise,3,3);
					chrono4 = new Text(CAMERA_LARGEUR/2-30, 0, font,pieces_requise,vbom);
					scene.attachChild(chrono4);
					scene.detachChild(piece3);
					scene.detachChild(perso);
					Text gagne = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3,font3,gagnetexte, vbom);
					scene.attachChild(gagne);
					scene.registerUpdateHandler(new TimerHandler(3,false, new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							// piece3actif is cleared on pickup and objetsramasses passes 4, so
							// this block runs once. jeu_fini lets only one timer start Gagne.
							if(jeu_fini == false){
								jeu_fini= true;
								Intent intent = new Intent(NiveauA.this, Gagne.class);
								intent.putExtra("niveau", 0); 
								startActivity(intent);
								finish();	
							}
						}
					}));
				}
				
				// Each facing plays its own 3-frame row once, at 100 ms per frame: 0 uses tiles 9
				// to 11, 1 uses 3 to 5, 2 uses 0 to 2, and 3 uses 6 to 8. A new animation starts
				// only when none is running and both stick axes are nonzero.
				if(direction == 0){	
					if (!perso.isAnimationRunning() && pValueX!=0 && pValueY!=0) {
						perso.animate(new long[] { 100, 100, 100 }, 9, 11, false);       
					}
				}
				else if(direction == 1){	
					if (!perso.isAnimationRunning() && pValueX!=0 && pValueY!=0) {
						perso.animate(new long[] { 100, 100, 100 }, 3, 5, false);       
					}
				}
				else if(direction == 2){	
					if (!perso.isAnimationRunning() && pValueX!=0 && pValueY!=0) {
						perso.animate(new long[] { 100, 100, 100 }, 0, 2, false);       
					}
				}
				else if(direction == 3){	
					if (!perso.isAnimationRunning() && pValueX!=0 && pValueY!=0) {
						perso.animate(new long[] { 100, 100, 100 }, 6, 8, false);       
					}
				}
				// Touching the active enemy costs one life and refreshes the hearts; at 0 lives
				// the hero is removed, the lose banner appears, and after 3 s the Choix activity
				// replaces this one.
				if(perso.collidesWith(mob1) && mob1actif == true && temps_ecoule == true ){
					temps_ecoule = false;
					vie -= 1;
					actualiser_vie();
					if(vie == 0){
						scene.detachChild(perso);
						Text perdu = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3,font3,perdutexte, vbom);
						scene.attachChild(perdu);
						scene.registerUpdateHandler(new TimerHandler(3,false, new ITimerCallback() {
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								Intent intent = new Intent(NiveauA.this, Choix.class);   
								startActivity(intent);
								finish();
							}
						}));
					}
					// This 2 s timer is registered on every hit, including the fatal one, and
					// restores vulnerability.
					scene.registerUpdateHandler(new TimerHandler(2,false, new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							temps_ecoule = true;
					}}));

				}		
			}
			@Override
			public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {

			}
		});
		// The base is drawn semi-transparent with standard alpha blending and doubled in size
		// around the pivot (0,128); the knob is doubled and faded too.
		analogOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		analogOnScreenControl.getControlBase().setAlpha(0.4f);
		analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
		analogOnScreenControl.getControlBase().setScale(2);
		analogOnScreenControl.getControlKnob().setScale(2);
		analogOnScreenControl.getControlKnob().setAlpha(0.3F);
		analogOnScreenControl.refreshControlKnobPosition();
		
		// The control is attached as a child scene, so it is drawn and takes touches on top of the
		// level scene.
		scene.setChildScene(analogOnScreenControl);
		
		Tir = new Sprite(0,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4,pad_tir, vbom){
			@Override
		    public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, 	final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if(balle_deja == false && nombre_balle>0){
					balle_deja = true;
					nombre_balle-=1;
					String balles = ""+nombre_balle;
					scene.detachChild(nombre_munition);
					nombre_munition = new Text(CAMERA_LARGEUR-CAMERA_LARGEUR/10+munition1.getWidth()*3, CAMERA_HAUTEUR/35,font2, balles, vbom);
					scene.attachChild(nombre_munition);
					// The bullet heading is read from the tile the last walk animation stopped on:
					// 11 gives 0, 5 gives 1, 2 gives 2 and 8 gives 3. Any other tile keeps the
					// previous heading.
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
					if(directionballe==0){
						balle1 = new Sprite(perso.getX(), perso.getY(), ballenord.getWidth()/5, ballenord.getHeight()/5, ballenord, vbom);
					}
					if(directionballe==1){
						balle1 = new Sprite(perso.getX(), perso.getY(), balleouest.getWidth()/5, balleouest.getHeight()/5, balleouest, vbom);
					}
					if(directionballe==2){
						balle1 = new Sprite(perso.getX(), perso.getY(), ballesud.getWidth()/5, ballesud.getHeight()/5, ballesud, vbom);
					}
					if(directionballe==3){
						balle1 = new Sprite(perso.getX(), perso.getY(), balleest.getWidth()/5, balleest.getHeight()/5, balleest, vbom);
					}
					balle1.setScale(3);
					scene.attachChild(balle1);
					// Each 0.01 s tick moves the bullet vitesseballe pixels along its heading. For
					// example, with no preference bonus that is 5 px per tick.
					mouvement_balle = new TimerHandler(0.01F, true, new ITimerCallback() {
						
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							if(directionballe==0){
								balle1.setPosition(balle1.getX(),balle1.getY()- vitesseballe);
							}	
							if(directionballe==1){
								balle1.setPosition(balle1.getX()-vitesseballe,balle1.getY());
							}
							if(directionballe==2){
								balle1.setPosition(balle1.getX(),balle1.getY()+vitesseballe);
							}
							if(directionballe==3){
								balle1.setPosition(balle1.getX()+vitesseballe,balle1.getY());
							}

							// Once the bullet's position leaves the screen rectangle, the shot
							// ends: the bullet is detached, firing is allowed again and the timer
							// stops repeating.
							if (balle1.getX() <0 || balle1.getX()>CAMERA_LARGEUR || balle1.getY() <0 || balle1.getY()>CAMERA_HAUTEUR){
								balle_deja = false;
								scene.detachChild(balle1);
								mouvement_balle.setAutoReset(false);
							}
							// A hit on the active enemy hides and deactivates it and reveals coin
							// 2, which is the only way coin 2 becomes active.
							if(balle1.collidesWith(mob1) && mob1actif ==true){
								balle_deja = false;
								scene.detachChild(balle1);
								mob1.setAlpha(0);
								mob1actif = false;
								piece2.setAlpha(1);
								piece2actif = true;
								mouvement_balle.setAutoReset(false);
							}
						}
					});
					scene.registerUpdateHandler(mouvement_balle);
				}
					// Every touch on the pad is consumed, including those ignored because a bullet
					// is already flying or ammo is 0.
					return true;
		    }
		    
		};
		scene.registerTouchArea(Tir);
		// With binding on action down, the pad keeps receiving a touch that began on it even after
		// the finger slides off.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		Tir.setScale(0.8F);
		Tir.setAlpha(0.5F);
		scene.attachChild(Tir);
		
		return scene;
	}
	/**
	 * Hides every heart whose position is greater than vie; for example, vie 2 hides hearts 3 to
	 * 7. It never shows a heart again, and values of 7 or more hide none.
	 */
	public void actualiser_vie(){
		if(vie<1){
			coeur1.setAlpha(0);
		}	
		if(vie<2){
			coeur2.setAlpha(0);
		}	
		if(vie<3){
			coeur3.setAlpha(0);
		}	
		if(vie<4){
			coeur4.setAlpha(0);
		}	
		if(vie<5){
			coeur5.setAlpha(0);
		}	
		if(vie<6){
			coeur6.setAlpha(0);
		}	
		if(vie<7){
			coeur7.setAlpha(0);
		}	
	}
	/**
	 * The class's own timer callback does nothing; every timer in this class uses an anonymous
	 * callback instead.
	 */
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		
	}
	/**
	 * Builds the first objective dialog on the UI thread, because callers can run on the engine
	 * thread and Android dialogs must be created on the UI thread. The control image is scaled to
	 * a square of the hauteur_perso dimension.
	 */
	public void instruction1(){
	    this.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		String objectif1 = getResources().getString(R.string.niveauaobjectif1);
	    		AlertDialog.Builder boite = new AlertDialog.Builder(context).setTitle("").setMessage(objectif1);			       
	    	    ImageView image = new ImageView(context);
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.onscreen_control_base);
				int hauteur = (int) getResources().getDimension(R.dimen.hauteur_perso);
				bmp = Bitmap.createScaledBitmap(bmp, hauteur, hauteur, true);
				image.setImageBitmap(bmp);
				boite.setView(image);	    		
				boite.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				AlertDialog alert = boite.create();
    		    alert.show();
	    	}});
	}
	/**
	 * Same dialog pattern as instruction1, with the third objective text and the fire pad image;
	 * it is opened when coin 1 is picked up.
	 */
	public void instruction2(){
	    this.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		String objectif3 = getResources().getString(R.string.niveauaobjectif3);
	    		AlertDialog.Builder boite = new AlertDialog.Builder(context).setTitle("").setMessage(objectif3);			       
	    	    ImageView image = new ImageView(context);
	    	    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tirer);
				int hauteur = (int) getResources().getDimension(R.dimen.hauteur_perso);
				bmp = Bitmap.createScaledBitmap(bmp, hauteur, hauteur, true);
				image.setImageBitmap(bmp);
				boite.setView(image);	    		
				boite.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				AlertDialog alert = boite.create();
    		    alert.show();
	    	}});
	}
	/**
	 * Shows the explanation for bonus 1 to 4 on the UI thread; any other number leaves the message
	 * empty. The OK button only dismisses the dialog.
	 */
	public void bonus(final int numeroBonus){
	    this.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	String objectif ="";
	        	if(numeroBonus==1){
	        		objectif = getResources().getString(R.string.explicationbonus1);
	        	}
	        	if(numeroBonus==2){
	        		objectif = getResources().getString(R.string.explicationbonus2);
	        	}
	        	if(numeroBonus==3){
	        		objectif = getResources().getString(R.string.explicationbonus3);
	        	}
	        	if(numeroBonus==4){
	        		objectif = getResources().getString(R.string.explicationbonus4);
	        	}
	        	
	    		
	    		AlertDialog.Builder boite = new AlertDialog.Builder(context).setTitle("").setMessage(objectif);			       
			    	
				boite.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						
				@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				AlertDialog alert = boite.create();
    		    alert.show();
	    	}});
	}
	/**
	 * After normal teardown, the process is ended with System.exit once the game has loaded.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(isGameLoaded()){
			System.exit(0);
		}	
	}
}
