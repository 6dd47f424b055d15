/*
 * Runs one timed level of a top-down game on AndEngine. The player steers a character with an
 * on-screen analog stick among trees, shoots three wandering enemies so they drop coins, and opens
 * a respawning box that yields one random bonus. The engine calls onCreateEngineOptions,
 * onCreateResources and onCreateScene in that order, so the screen size is known before textures
 * load, and every region and font exists before the scene reads their sizes. Nearly all play runs
 * in callbacks registered in onCreateScene: a fast timer moves the enemies, a one-second timer
 * runs the countdown, the stick listener moves the character and handles pickups and enemy
 * contact, and the fire button launches one bullet at a time. These callbacks share the fields
 * below, such as lives, coins, ammunition, remaining time and per-sprite active flags. When the
 * clock runs out, Gagne opens with the run's totals if enough coins were gathered and a life
 * remains, otherwise Choix opens; losing the last life also leads to Choix.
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
 * Extends the AndEngine base activity that drives the three create steps below; the ITimerCallback
 * interface it implements is met only by the empty onTimePassed at the end.
 */
public class NiveauJ extends SimpleBaseGameActivity implements ITimerCallback{

//MAP
BitmapTextureAtlas textureImage;
/**
 * Ground image, stretched over the whole screen as the scene background.
 */
private TextureRegion sol;
BitmapTextureAtlas textureImage2;
/**
 * Walking sheet of the chosen character, cut into 3 columns by 4 rows for 12 frames. The walk
 * animations use frames 0-2, 3-5, 6-8 and 9-11, and the fire button reads the current frame to
 * aim.
 */
TiledTextureRegion personnage;
//Nombre de pixels de la largeur de l'écran
private int CAMERA_LARGEUR;
//Nombre de pixels de la hauteur de l'écran
private int CAMERA_HAUTEUR;
/**
 * One atlas holds both stick images: the base at x 0 and the knob at x 128.
 */
private BitmapTextureAtlas mOnScreenControlTexture;
private TextureRegion mOnScreenControlBaseTextureRegion;
private TextureRegion mOnScreenControlKnobTextureRegion;
/**
 * Stick that moves the character; it is set as the scene's child scene so it draws over the level.
 */
private AnalogOnScreenControl analogOnScreenControl;
/**
 * Camera spanning exactly the screen in pixels, so scene coordinates match screen pixels.
 */
private Camera camera;
protected VertexBufferObjectManager vbom;
BitmapTextureAtlas textureImage3;
private TextureRegion arbre;
BitmapTextureAtlas textureImage4;
TiledTextureRegion ennemi1;
BitmapTextureAtlas textureImage5;
private TextureRegion piece;
BitmapTextureAtlas textureImage6;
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
BitmapTextureAtlas textureImage18;
/**
 * Pixels a bullet moves per 0.01 s tick: 5 plus the stored vitesseballe value.
 */
int vitesseballe;
/**
 * Ammo count text; each change of nombre_balle detaches it and attaches a new Text rather than
 * editing it in place.
 */
Text nombre_munition;
/**
 * Countdown text, replaced by a fresh Text on every one-second tick.
 */
Text chrono;
/**
 * Coin progress text built from R.string.pieces_requise with pieces and piecestotal, rebuilt after
 * each coin pickup.
 */
Text chrono2;
/**
 * Remaining shield seconds, drawn under the shield icon while a shield runs.
 */
Text duree_bouclier;
/**
 * Invisible strip 5 pixels tall whose top-left follows the character; tree checks use it instead
 * of the whole sprite, so only that band is blocked by trees.
 */
Rectangle centre;
Context context=this;
/**
 * Current lives: 3 plus the stored vies value. At most seven hearts exist to show it.
 */
int vie=3;
/**
 * coeur1 to coeur7 are the life hearts driven by actualiser_vie; boite1 is the single bonus box;
 * coeurbonus and bonussablier are the heart and hourglass a box can reveal.
 */
Sprite coeur1,coeur2,coeur3,coeur4,coeur5,coeur6,coeur7,boite1,coeurbonus,bonussablier;
/**
 * The scene places arbre2 to arbre6, arbre8 to arbre20, arbre26 and arbre28; every tree check in
 * this class lists all 34 fields.
 */
Sprite arbre1,arbre2,arbre3,arbre4,arbre5,arbre6,arbre7,arbre8,arbre9,arbre10,arbre11,arbre12,arbre13,arbre14,arbre15,arbre16,arbre17,arbre18,arbre19,arbre20,arbre21,arbre22,arbre23,arbre24,arbre25,arbre26,arbre27,arbre28,arbre29,arbre30,arbre31,arbre32,arbre33,arbre34;
/**
 * piece1 to piece3 drop where mob1 to mob3 are shot and piece4 comes from a box; piecea is only
 * the icon beside the coin counter; balle1 is the single bullet in flight.
 */
Sprite fleche1, piece1,piece2,piece3,piece4,piecea,munition1,bouclier1,bonusmunition1,bonusbouclier1,balle1;
Scene scene;
AnimatedSprite perso;
/**
 * Ammunition left. It starts at 3 plus the stored balledebut value, drops by one per shot and
 * rises by one per ammo bonus.
 */
int nombre_balle=0;
/**
 * Ticks since each enemy last picked a heading. Reaching 100 triggers a new random heading, and a
 * tree hit sets it to 99 so the very next tick picks one.
 */
int compteur=0,compteur2=0,compteur3=0;
/**
 * Multiplier on the stick offset, read from the vitesse preference with 2 as default; at full
 * deflection the character moves that many pixels per control update.
 */
float vitesseperso;
/**
 * Invisible 5-pixel-tall strips that follow each enemy and stand in for it in tree checks.
 */
Rectangle centremob1,centremob2,centremob3;
/**
 * Fire button; a touch launches a bullet only when the conditions in its onAreaTouched hold.
 */
Sprite Tir;
/**
 * direction is the stick quadrant, 0 up, 1 left, 2 down, 3 right; directionballe uses the same
 * coding for bullets and starts at 2, so a shot before any walk animation flies down. direction1
 * to direction3 are enemy headings, 1 right, 2 left, 3 up, 4 down. viesbonus is the stored extra
 * lives, kept to cap vie at viesbonus plus 3.
 */
int direction=3,directionballe=2,direction1=3,direction2=3,direction3=3, viesbonus;
/**
 * Enemies keep wandering while shot and hidden; only the mobNactif flags decide whether they hurt
 * the character or can be hit.
 */
AnimatedSprite mob1,mob2,mob3;
/**
 * False during the 1.42 s after a hit, so one contact costs only one life.
 */
boolean temps_ecoule=true;
/**
 * True while balle1 is in flight; another shot waits until it leaves the screen or hits an enemy.
 */
boolean balle_deja=false;
/**
 * False while the enemy is dead; contact and bullets ignore it until its 15 s respawn timer sets
 * the flag back.
 */
boolean mob1actif=true;
boolean mob2actif=true,mob3actif=true;
/**
 * Each is true only while its coin is visible and collectable. It is set when the coin appears and
 * cleared when taken, so a coin counts once.
 */
boolean piece1actif=false,piece2actif=false,piece3actif=false,piece4actif=false;
/**
 * True while the box can be opened; cleared on opening and set again 10.42 s later when the box
 * reappears.
 */
boolean boite1actif=true;
/**
 * Each true while its bonus sprite is shown and not yet taken.
 */
boolean bonusmunitionactif=false;
boolean bonusbouclieractif=false,coeurbonusactif=false;
boolean bonussablieractif=false;
/**
 * Repeating 0.01 s handler that moves balle1; it turns off its repeat when the bullet leaves the
 * screen or hits an enemy.
 */
TimerHandler mouvement_balle;
/**
 * Win and loss messages, loaded from string resources in onCreateScene.
 */
String perdutexte ="";
String gagnetexte ="";
Font font,font2,font3;
/**
 * temps is the countdown in seconds, 120 at start plus 15 per hourglass; pieces counts coins taken
 * in this run and is compared with piecestotal at the end.
 */
int temps=120,pieces=0;
/**
 * Set by the first loss callback after the last life, so only that callback opens Choix.
 */
boolean jeu_fini=false;
/**
 * etatbouclier is true while a shield blocks life loss; tempsentredeuxballe is false for 1.42 s
 * after each shot; vieperdu turns true on the first life lost and is passed to Gagne.
 */
boolean etatbouclier=false, tempsentredeuxballe=true,vieperdu=false;
 /**
  * temps_bouclier counts down the running shield; temps_bouclierbase is the full shield length, 10
  * plus temps_bouclierbonus from the immunite preference.
  */
 int temps_bouclier,temps_bouclierbase,temps_bouclierbonus;
 /**
  * Current shield countdown handler, kept so a new shield pickup can unregister it before starting
  * a fresh one.
  */
 TimerHandler gestionbouclier;
 /**
  * Coins needed when the clock runs out to win the level.
  */
 int piecestotal=9;
 
 
 /**
  * Run statistics passed to Gagne on a win; each rises by one per kill, coin, shield, heart, shot,
  * hourglass or box opened.
  */
 int total_ennemitue=0,total_pieceramasse=0,total_bouclierramasse=0,total_coeurramasse=0,total_balleutilise=0,total_sablierramasse=0,total_boiteramasse=0;

	
	
/**
 * Sizes the camera to the device's pixel dimensions from the display metrics and requests a fixed
 * landscape, full-screen engine with a resolution policy of the same ratio.
 */
@Override
public EngineOptions onCreateEngineOptions() {
	
	//Recupération des dimensions de l'écran
	CAMERA_LARGEUR = getResources().getDisplayMetrics().widthPixels;
	CAMERA_HAUTEUR = getResources().getDisplayMetrics().heightPixels;
	
		//Création d'une camera qui filmera la scene. Elle commence à la position (0,0) jusqu'en (CAMERA_LARGEUR,CAMERA_HAUTEUR)
		camera=new Camera(0,0,CAMERA_LARGEUR,CAMERA_HAUTEUR);
		// Option de lancement.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,new RatioResolutionPolicy(CAMERA_LARGEUR,CAMERA_HAUTEUR), camera);
		return engineOptions;
		
}
	
/**
 * Loads the three fonts and every texture region the scene uses; onCreateScene reads their sizes
 * to lay out sprites, so all must be set here first.
 */
@Override
protected void onCreateResources() {
	// The first size is for the counters, the second, used by font3, for the end-of-level message.
	float taille_texte = getResources().getDimension(R.dimen.taille_texte_accueil);
	float taille_texte2 = getResources().getDimension(R.dimen.taille_texte_perdu);
	// Font file names below resolve under the assets folder font/.
	FontFactory.setAssetBasePath("font/");
		
    // font draws the clock and coin counter in yellow, font2 the ammo and shield counters in
    // white, font3 the win or loss message.
    font = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, this.getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.YELLOW);
    font.load();
    font2 = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, this.getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.WHITE);
    font2.load();
    font3 = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, this.getAssets(), "RobotoSlab.ttf", taille_texte2, true, Color.YELLOW);
    font3.load();
	
		//MAP
		
		textureImage = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.sol = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage, this, "Gfx/sol.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage);
		// Character index stored under the key perso in the default shared preferences; 0 when
		// absent.
		SharedPreferences share=PreferenceManager.getDefaultSharedPreferences(this);
		 int perso=share.getInt("perso", 0);
		
		//Perso
		textureImage2 = new BitmapTextureAtlas(this.getTextureManager(), 128,256, TextureOptions.BILINEAR);
		// Each stored value from 1 to 12 picks its own sheet file, all with the same 3 by 4 frame
		// layout; personnage is assigned only for those values.
		if(perso==1){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso1.png", 0, 0, 3, 4);
		}
		if(perso==2){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso2.png", 0, 0, 3, 4);
		}
		if(perso==3){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso3.png", 0, 0, 3, 4);
		}
		if(perso==4){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso4.png", 0, 0, 3, 4);
		}
		if(perso==5){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso5.png", 0, 0, 3, 4);
		}
		if(perso==6){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso6.png", 0, 0, 3, 4);
		}
		if(perso==7){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso7.png", 0, 0, 3, 4);
		}
		if(perso==8){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso8.png", 0, 0, 3, 4);
		}
		if(perso==9){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso9.png", 0, 0, 3, 4);
		}
		if(perso==10){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso10.png", 0, 0, 3, 4);
		}
		if(perso==11){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso11.png", 0, 0, 3, 4);
		}
		if(perso==12){
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2,this, "Gfx/perso12.png", 0, 0, 3, 4);
		}
		// One load call for the character atlas, after the chosen sheet was placed at its origin.
		this.getEngine().getTextureManager().loadTexture(this.textureImage2);
		
		//Touches
		
		this.mOnScreenControlTexture = new BitmapTextureAtlas(null, 256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Base and knob share one 256 by 128 atlas, side by side at x 0 and x 128.
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "Gfx/onscreen_control_base.png", 0, 0);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "Gfx/onscreen_control_knob.png", 128, 0);
		this.getEngine().getTextureManager().loadTexture(this.mOnScreenControlTexture);
		
		//Arbre obstacle
		
		textureImage3 = new BitmapTextureAtlas(this.getTextureManager(), 32,64, TextureOptions.BILINEAR);
		this.arbre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage3, this, "Gfx/arbre.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage3);
		
		//Ennemis
		
		textureImage4 = new BitmapTextureAtlas(this.getTextureManager(), 128,128, TextureOptions.BILINEAR);
		// The enemy sheet uses the same 3 by 4 layout as the character, so the same frame ranges
		// animate each direction.
		ennemi1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage4,this, "Gfx/ennemi1.png", 0, 0, 3, 4); 
		this.getEngine().getTextureManager().loadTexture(this.textureImage4);
		//Pièce
		textureImage5 = new BitmapTextureAtlas(this.getTextureManager(), 128,128, TextureOptions.BILINEAR);
		this.piece = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage5, this, "Gfx/piece.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage5);

		//Coeurs de vie
		
		textureImage7 = new BitmapTextureAtlas(this.getTextureManager(), 128,128, TextureOptions.BILINEAR);
		this.coeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage7, this, "Gfx/coeur.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage7);
		
		
		//Touche de tir
		textureImage8 = new BitmapTextureAtlas(this.getTextureManager(), 128,128, TextureOptions.BILINEAR);
		this.pad_tir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage8, this, "Gfx/tirer.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage8);
		//Munitions
		textureImage9 = new BitmapTextureAtlas(this.getTextureManager(), 128,128, TextureOptions.BILINEAR);
		this.munition = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage9, this, "Gfx/munition.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage9);
		
		//Balles
		textureImage10 = new BitmapTextureAtlas(this.getTextureManager(), 68,68, TextureOptions.BILINEAR);
		// One texture per bullet direction; the fire button picks among ballenord, balleouest,
		// ballesud and balleest by directionballe.
		this.ballenord = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage10, this, "Gfx/ballenord.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage10);
		
		//Balles2
		textureImage11 = new BitmapTextureAtlas(this.getTextureManager(), 68,68, TextureOptions.BILINEAR);
		this.ballesud = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage11, this, "Gfx/ballesud.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage11);
		
		
		//Balles3
		textureImage12 = new BitmapTextureAtlas(this.getTextureManager(), 68,68, TextureOptions.BILINEAR);
		this.balleest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage12, this, "Gfx/balleest.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage12);
		
		//Balles4
		textureImage13 = new BitmapTextureAtlas(this.getTextureManager(), 68,68, TextureOptions.BILINEAR);
		this.balleouest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage13, this, "Gfx/balleouest.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage13);
		
		
		//Boites
		textureImage14 = new BitmapTextureAtlas(this.getTextureManager(), 128,128, TextureOptions.BILINEAR);
		this.boite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage14, this, "Gfx/boite.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage14);
		
		//Boites de munitions
		textureImage15 = new BitmapTextureAtlas(this.getTextureManager(), 128,128, TextureOptions.BILINEAR);
		this.boitemunitions = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage15, this, "Gfx/boitemunitions.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage15);
	
		//Bouclier
		textureImage16 = new BitmapTextureAtlas(this.getTextureManager(), 128,128, TextureOptions.BILINEAR);
		this.bouclier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage16, this, "Gfx/bouclier.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage16);
		
		//Sablier
		textureImage17 = new BitmapTextureAtlas(this.getTextureManager(), 128,128, TextureOptions.BILINEAR);
		this.sablier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage17, this, "Gfx/sablier.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage17);
}
	
/**
 * Builds the level and wires all of its behaviour: trees, the box, hidden coins and bonuses, HUD
 * counters, the character and three enemies, then the delayed enemy and clock timers, the stick
 * listener and the fire button. Preferences read here set walk speed, shield length, extra lives,
 * starting ammo and bullet speed.
 */
@Override
protected Scene onCreateScene() {
	// Shared vertex buffer manager handed to every sprite, rectangle and text built below.
	vbom = getVertexBufferObjectManager();
	
	//Récupération des variables de vitesse et de durée du bouclier
	 SharedPreferences share=PreferenceManager.getDefaultSharedPreferences(this);
	 vitesseperso= share.getFloat("vitesse", 2);
	 temps_bouclierbonus=share.getInt("immunite", 0);
	 // Shield length is 10 s plus the stored immunite value; e.g. 5 stored gives 15 s.
	 temps_bouclierbase=temps_bouclierbonus+10;
	//Fond d'écran du jeu
		Sprite bg = new Sprite(0,0, CAMERA_LARGEUR,CAMERA_HAUTEUR,this.sol,vbom);
		this.scene = new Scene();
		scene.setBackground(new SpriteBackground(bg));
		// Messages shown when the level ends.
		perdutexte = getResources().getString(R.string.perdu);
		gagnetexte = getResources().getString(R.string.gagne);
//Création des arbres
		arbre2= new Sprite(CAMERA_LARGEUR/2-arbre.getWidth()*6,arbre.getHeight()*3,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		// Each tree is drawn at three times its region size.
		arbre2.setScale(3);
		scene.attachChild(arbre2);
		arbre3= new Sprite(CAMERA_LARGEUR/2-arbre.getWidth()*6,arbre.getHeight()*5,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre3.setScale(3);
		scene.attachChild(arbre3);
		arbre4= new Sprite(CAMERA_LARGEUR/2-arbre.getWidth()*6,arbre.getHeight()*7,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre4.setScale(3);
		scene.attachChild(arbre4);
		arbre5= new Sprite(CAMERA_LARGEUR/2-arbre.getWidth()*6,arbre.getHeight()*9,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre5.setScale(3);
		scene.attachChild(arbre5);
		arbre6= new Sprite(CAMERA_LARGEUR/2-arbre.getWidth()*6,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre6.setScale(3);
		scene.attachChild(arbre6);
		arbre8= new Sprite(CAMERA_LARGEUR/2+arbre.getWidth()*6,arbre.getHeight()*3,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre8.setScale(3);
		scene.attachChild(arbre8);
		arbre9= new Sprite(CAMERA_LARGEUR/2+arbre.getWidth()*6,arbre.getHeight()*5,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre9.setScale(3);
		scene.attachChild(arbre9);
		arbre10= new Sprite(CAMERA_LARGEUR/2+arbre.getWidth()*6,arbre.getHeight()*7,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre10.setScale(3);
		scene.attachChild(arbre10);
		arbre11= new Sprite(CAMERA_LARGEUR/2+arbre.getWidth()*6,arbre.getHeight()*9,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre11.setScale(3);
		scene.attachChild(arbre11);
		arbre12= new Sprite(CAMERA_LARGEUR/2+arbre.getWidth()*6,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre12.setScale(3);
		scene.attachChild(arbre12);
		arbre13= new Sprite(CAMERA_LARGEUR/2+arbre.getWidth()*9,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre13.setScale(3);
		scene.attachChild(arbre13);
		arbre14= new Sprite(CAMERA_LARGEUR/2+arbre.getWidth()*12,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre14.setScale(3);
		scene.attachChild(arbre14);
		arbre15= new Sprite(CAMERA_LARGEUR/2+arbre.getWidth()*15,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre15.setScale(3);
		scene.attachChild(arbre15);
		arbre16= new Sprite(CAMERA_LARGEUR/2-arbre.getWidth()*3,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre16.setScale(3);
		scene.attachChild(arbre16);
		arbre28= new Sprite(CAMERA_LARGEUR/2+arbre.getWidth()*3,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre28.setScale(3);
		scene.attachChild(arbre28);
		arbre26= new Sprite(CAMERA_LARGEUR/2+arbre.getWidth()*6,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre26.setScale(3);
		scene.attachChild(arbre26);
		arbre17= new Sprite(CAMERA_LARGEUR/2-arbre.getWidth()*9,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre17.setScale(3);
		scene.attachChild(arbre17);
		arbre18= new Sprite(CAMERA_LARGEUR/2-arbre.getWidth()*12,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre18.setScale(3);
		scene.attachChild(arbre18);
		arbre19= new Sprite(CAMERA_LARGEUR/2-arbre.getWidth()*15,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre19.setScale(3);
		scene.attachChild(arbre19);
		arbre20= new Sprite(CAMERA_LARGEUR/2,arbre.getHeight()*11,arbre.getWidth(),arbre.getHeight(),this.arbre,vbom);
		arbre20.setScale(3);
		scene.attachChild(arbre20);
		
		
		//Création des boites en attente d'utilisation
		
		
		int x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
		// Random box spot: each coordinate is the random fraction times the screen size, minus 19,
		// truncated; x runs from -19 to just under CAMERA_LARGEUR - 19, so the box can start
		// partly past the left or top edge. E.g. 0.5 on a 1280 width gives 640 - 20 + 1 = 621.
		int y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
		boite1 = new Sprite(x,y,boite.getWidth()/3,boite.getHeight()/3,boite,vbom);
		boite1.setScale(1.5f);
		
		// Re-rolls the spot until the box overlaps none of the listed tree fields; the loop has no
		// attempt limit.
		while(boite1.collidesWith(arbre1)||boite1.collidesWith(arbre2)||boite1.collidesWith(arbre3)||boite1.collidesWith(arbre4)||boite1.collidesWith(arbre5)||boite1.collidesWith(arbre6)||boite1.collidesWith(arbre7)||boite1.collidesWith(arbre8)||boite1.collidesWith(arbre9)||boite1.collidesWith(arbre10)||boite1.collidesWith(arbre11)||boite1.collidesWith(arbre12)||boite1.collidesWith(arbre13)||boite1.collidesWith(arbre14)||boite1.collidesWith(arbre15)||boite1.collidesWith(arbre16)||boite1.collidesWith(arbre17)||boite1.collidesWith(arbre18)||boite1.collidesWith(arbre19)||boite1.collidesWith(arbre20)||boite1.collidesWith(arbre21)||boite1.collidesWith(arbre22)||boite1.collidesWith(arbre23)||boite1.collidesWith(arbre24)||boite1.collidesWith(arbre25)||boite1.collidesWith(arbre26)||boite1.collidesWith(arbre27)||boite1.collidesWith(arbre28)||boite1.collidesWith(arbre29)||boite1.collidesWith(arbre30)||boite1.collidesWith(arbre31)||boite1.collidesWith(arbre32)||boite1.collidesWith(arbre33)||boite1.collidesWith(arbre34)){
			x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
			y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
			boite1.setPosition(x,y);
		}
		scene.attachChild(boite1);
		//Les pieces
		
		piece1= new Sprite(0,0,piece.getWidth()/10,piece.getHeight()/10,piece,vbom);
		piece1.setScale(4f);
		piece1.setAlpha(0);
		scene.attachChild(piece1);
		piece2= new Sprite(0,0,piece.getWidth()/10,piece.getHeight()/10,piece,vbom);
		piece2.setScale(4f);
		piece2.setAlpha(0);
		scene.attachChild(piece2);
		piece3= new Sprite(0,0,piece.getWidth()/10,piece.getHeight()/10,piece,vbom);
		piece3.setScale(4f);
		piece3.setAlpha(0);
		scene.attachChild(piece3);
		piece4= new Sprite(0,0,piece.getWidth()/10,piece.getHeight()/10,piece,vbom);
		piece4.setScale(4f);
		piece4.setAlpha(0);
		scene.attachChild(piece4);
		
		//Les coeurs de vie
		coeur1 = new Sprite(2*piece1.getWidth(),piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10,coeur,vbom);
		coeur1.setScale(3f);
		scene.attachChild(coeur1);
		coeur2 = new Sprite(6*piece1.getWidth(),piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10,coeur,vbom);
		coeur2.setScale(3f);
		scene.attachChild(coeur2);
		coeur3 = new Sprite(10*piece1.getWidth(),piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10,coeur,vbom);
		coeur3.setScale(3f);
		scene.attachChild(coeur3);
		coeur4 = new Sprite(14*piece1.getWidth(),piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10,coeur,vbom);
		coeur4.setScale(3f);
		scene.attachChild(coeur4);
		coeur5 = new Sprite(18*piece1.getWidth(),piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10,coeur,vbom);
		coeur5.setScale(3f);
		scene.attachChild(coeur5);
		coeur6 = new Sprite(22*piece1.getWidth(),piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10,coeur,vbom);
		coeur6.setScale(3f);
		scene.attachChild(coeur6);
		coeur7 = new Sprite(26*piece1.getWidth(),piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10,coeur,vbom);
		coeur7.setScale(3f);
		scene.attachChild(coeur7);
		// Extra lives from the vies preference add to the base 3; actualiser_vie then shows one
		// heart per life.
		viesbonus = share.getInt("vies", 0);
		vie+=viesbonus;
		actualiser_vie();
	    //Munitions et bouclier
		
		munition1 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/10,CAMERA_HAUTEUR/20,munition.getWidth()/10,munition.getHeight()/10,munition,vbom);
		munition1.setScale(4.5f);
		scene.attachChild(munition1);
		bouclier1 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/10,CAMERA_HAUTEUR/20+5*munition1.getHeight(),bouclier.getWidth()/10,bouclier.getHeight()/10,bouclier,vbom);
		bouclier1.setScale(5f);
		bouclier1.setAlpha(0);
		scene.attachChild(bouclier1);
		
		//Les bonus possible
		
		bonusmunition1= new Sprite(0,0,boitemunitions.getWidth()/5,boitemunitions.getHeight()/5,boitemunitions,vbom);
		bonusmunition1.setScale(3.5f);
		bonusmunition1.setAlpha(0);
		scene.attachChild(bonusmunition1);
		
		bonusbouclier1= new Sprite(0,0,bouclier.getWidth()/2,bouclier.getHeight()/2,bouclier,vbom);
		bonusbouclier1.setAlpha(0);
		scene.attachChild(bonusbouclier1);
		
		
		coeurbonus= new Sprite(0,0,coeur.getWidth()/10,coeur.getHeight()/10,coeur,vbom);
		coeurbonus.setScale(3f);
		coeurbonus.setAlpha(0);
		scene.attachChild(coeurbonus);
		
		// The hourglass takes its size from the shield region but draws the sablier texture.
		bonussablier= new Sprite(0,0,bouclier.getWidth()/2,bouclier.getHeight()/2,sablier,vbom);
		bonussablier.setScale(1.3f);
		bonussablier.setAlpha(0);
		scene.attachChild(bonussablier);
		
		//Nombre de balles et vitesse des balles
		
		int balle = share.getInt("balledebut", 0);
		
		// Starting ammo is 3 plus the stored balledebut value and bullet speed 5 plus the stored
		// vitesseballe value, both values 0 when absent.
		nombre_balle=balle+3;
		int vitesseballe2 = share.getInt("vitesseballe", 0);
		
		
		vitesseballe=vitesseballe2+5;
		
		String balles = ""+nombre_balle;
		// Counter text sits three icon widths right of the ammo icon's left edge.
		nombre_munition= new Text(CAMERA_LARGEUR-CAMERA_LARGEUR/10+3*munition1.getWidth(), CAMERA_HAUTEUR/35, font2 , balles , vbom);
		scene.attachChild(nombre_munition);
		
		//Personnage
		perso = new perso(CAMERA_LARGEUR/2,CAMERA_HAUTEUR-CAMERA_HAUTEUR/14,personnage.getWidth(), personnage.getHeight(), this.personnage, vbom);
		// Drawn at twice its frame size; frame 0 shows until the stick starts a walk animation.
		perso.setScale(2f);
		perso.setCurrentTileIndex(0);
		scene.attachChild(perso);
		// Collision strip with the character's left edge and width, 5 pixels tall, hidden and
		// doubled in scale; the stick listener moves it with the character before each tree check.
		centre= new Rectangle(perso.getX(), perso.getY(), perso.getWidth(), 5, vbom);
		centre.setAlpha(0);
		centre.setScale(2);
		scene.attachChild(centre);
		//Ennemis
		mob1 = new perso(10,CAMERA_HAUTEUR/2,ennemi1.getWidth(), ennemi1.getHeight(), this.ennemi1, vbom);
		mob1.setScale(3f);
		mob1.setCurrentTileIndex(0);
		centremob1= new Rectangle(mob1.getX(), mob1.getY(), mob1.getWidth(), 5, vbom);
		centremob1.setAlpha(0);
		scene.attachChild(centremob1);
		scene.attachChild(mob1);
		
		mob2 = new perso(CAMERA_LARGEUR-10,CAMERA_HAUTEUR/2,ennemi1.getWidth(), ennemi1.getHeight(), this.ennemi1, vbom);
		mob2.setScale(3f);
		mob2.setCurrentTileIndex(0);
		centremob2= new Rectangle(mob2.getX(), mob2.getY(), mob2.getWidth(), 5, vbom);
		centremob2.setAlpha(0);
		scene.attachChild(centremob2);
		scene.attachChild(mob2);
		
		mob3 = new perso(CAMERA_LARGEUR/3,30,ennemi1.getWidth(), ennemi1.getHeight(), this.ennemi1, vbom);
		mob3.setScale(3f);
		mob3.setCurrentTileIndex(0);
		centremob3= new Rectangle(mob3.getX(), mob3.getY(), mob3.getWidth(), 5, vbom);
		centremob3.setAlpha(0);
		scene.attachChild(centremob3);
		scene.attachChild(mob3);
		
		
		//Déplacement des ennemis
		
		
		scene.registerUpdateHandler(new TimerHandler(0.420f, false,new ITimerCallback(){
			//Délai avant le lancement des déplacement
		public void onTimePassed(TimerHandler pTimerHandler) {
		// Everything that runs the level starts 0.42 s after the scene is built. This handler
		// fires every 0.008 s and, for each enemy, counts ticks, draws a new heading on the 100th,
		// then moves one pixel along that heading unless its strip touches a tree. At that rate a
		// heading lasts at most about 0.8 s.
		scene.registerUpdateHandler(new TimerHandler(0.008f,true, new ITimerCallback(){
			public void onTimePassed(TimerHandler pTimerHandler) {
				//1er ennemi
				
				compteur++;
				// New heading drawn from 1 to 4 until it does not point at an edge less than 100
				// pixels away; e.g. at x 50 heading 2 is refused and another is drawn. On a screen
				// wider than 200 pixels one horizontal heading is always allowed, so the loop
				// ends.
				if(compteur==100){
					boolean ok=false;
		
					while (ok==false){
						
						
					direction1= (int) (Math.random() * 4 + 1);
					if(direction1==1 && mob1.getX()<CAMERA_LARGEUR-100){
						ok=true;
					}
					if(direction1==2 && mob1.getX()>100){
						ok=true;
					
					}
					if(direction1==3 && mob1.getY()>100){
						ok=true;
					
					}
					if(direction1==4 && mob1.getY()<CAMERA_HAUTEUR-100){
						ok=true;
					
					}
					}
					compteur=0;
				}
				// The strip is moved to the enemy before the step, so the tree check uses the
				// position reached on the previous tick.
				centremob1.setPosition(mob1.getX(),mob1.getY());
				// Each heading plays its own three-frame walk at 100 ms per frame, started only
				// when no animation is running: right 6-8, left 3-5, up 9-11, down 0-2.
				if(direction1==1){
				if (mob1.isAnimationRunning()==false){
					mob1.animate(new long[]{100,100,100},6,8,false);
				}
				// Clear of every tree: one pixel forward. Otherwise one pixel back, and the
				// counter is set to 99 so the next tick draws a new heading.
				if(!centremob1.collidesWith(arbre1)&&!centremob1.collidesWith(arbre2)&&!centremob1.collidesWith(arbre3)&&!centremob1.collidesWith(arbre4)&&!centremob1.collidesWith(arbre5)&&!centremob1.collidesWith(arbre6)&&!centremob1.collidesWith(arbre7)&&!centremob1.collidesWith(arbre8)&&!centremob1.collidesWith(arbre9)&&!centremob1.collidesWith(arbre10)&&!centremob1.collidesWith(arbre11)&&!centremob1.collidesWith(arbre12)&&!centremob1.collidesWith(arbre13)&&!centremob1.collidesWith(arbre14)&&!centremob1.collidesWith(arbre15)&&!centremob1.collidesWith(arbre16)&&!centremob1.collidesWith(arbre17)&&!centremob1.collidesWith(arbre18)&&!centremob1.collidesWith(arbre19)&&!centremob1.collidesWith(arbre20)&&!centremob1.collidesWith(arbre21)&&!centremob1.collidesWith(arbre22)&&!centremob1.collidesWith(arbre23)&&!centremob1.collidesWith(arbre24)&&!centremob1.collidesWith(arbre25)&&!centremob1.collidesWith(arbre26)&&!centremob1.collidesWith(arbre27)&&!centremob1.collidesWith(arbre28)&&!centremob1.collidesWith(arbre29)&&!centremob1.collidesWith(arbre30)&&!centremob1.collidesWith(arbre31)&&!centremob1.collidesWith(arbre32)&&!centremob1.collidesWith(arbre33)&&!centremob1.collidesWith(arbre34)){
					mob1.setPosition(mob1.getX()+1, mob1.getY());
				}else
				{
					mob1.setPosition(mob1.getX()-1, mob1.getY());
					compteur=99;
				}
				}if(direction1==2){
					if (mob1.isAnimationRunning()==false){
						mob1.animate(new long[]{100,100,100},3,5,false);
					}
					if(!centremob1.collidesWith(arbre1)&&!centremob1.collidesWith(arbre2)&&!centremob1.collidesWith(arbre3)&&!centremob1.collidesWith(arbre4)&&!centremob1.collidesWith(arbre5)&&!centremob1.collidesWith(arbre6)&&!centremob1.collidesWith(arbre7)&&!centremob1.collidesWith(arbre8)&&!centremob1.collidesWith(arbre9)&&!centremob1.collidesWith(arbre10)&&!centremob1.collidesWith(arbre11)&&!centremob1.collidesWith(arbre12)&&!centremob1.collidesWith(arbre13)&&!centremob1.collidesWith(arbre14)&&!centremob1.collidesWith(arbre15)&&!centremob1.collidesWith(arbre16)&&!centremob1.collidesWith(arbre17)&&!centremob1.collidesWith(arbre18)&&!centremob1.collidesWith(arbre19)&&!centremob1.collidesWith(arbre20)&&!centremob1.collidesWith(arbre21)&&!centremob1.collidesWith(arbre22)&&!centremob1.collidesWith(arbre23)&&!centremob1.collidesWith(arbre24)&&!centremob1.collidesWith(arbre25)&&!centremob1.collidesWith(arbre26)&&!centremob1.collidesWith(arbre27)&&!centremob1.collidesWith(arbre28)&&!centremob1.collidesWith(arbre29)&&!centremob1.collidesWith(arbre30)&&!centremob1.collidesWith(arbre31)&&!centremob1.collidesWith(arbre32)&&!centremob1.collidesWith(arbre33)&&!centremob1.collidesWith(arbre34)){
						mob1.setPosition(mob1.getX()-1, mob1.getY());
					}else
					{
						mob1.setPosition(mob1.getX()+1, mob1.getY());
						compteur=99;
					}
					}if(direction1==3){
						if (mob1.isAnimationRunning()==false){
							mob1.animate(new long[]{100,100,100},9,11,false);
						}
						if(!centremob1.collidesWith(arbre1)&&!centremob1.collidesWith(arbre2)&&!centremob1.collidesWith(arbre3)&&!centremob1.collidesWith(arbre4)&&!centremob1.collidesWith(arbre5)&&!centremob1.collidesWith(arbre6)&&!centremob1.collidesWith(arbre7)&&!centremob1.collidesWith(arbre8)&&!centremob1.collidesWith(arbre9)&&!centremob1.collidesWith(arbre10)&&!centremob1.collidesWith(arbre11)&&!centremob1.collidesWith(arbre12)&&!centremob1.collidesWith(arbre13)&&!centremob1.collidesWith(arbre14)&&!centremob1.collidesWith(arbre15)&&!centremob1.collidesWith(arbre16)&&!centremob1.collidesWith(arbre17)&&!centremob1.collidesWith(arbre18)&&!centremob1.collidesWith(arbre19)&&!centremob1.collidesWith(arbre20)&&!centremob1.collidesWith(arbre21)&&!centremob1.collidesWith(arbre22)&&!centremob1.collidesWith(arbre23)&&!centremob1.collidesWith(arbre24)&&!centremob1.collidesWith(arbre25)&&!centremob1.collidesWith(arbre26)&&!centremob1.collidesWith(arbre27)&&!centremob1.collidesWith(arbre28)&&!centremob1.collidesWith(arbre29)&&!centremob1.collidesWith(arbre30)&&!centremob1.collidesWith(arbre31)&&!centremob1.collidesWith(arbre32)&&!centremob1.collidesWith(arbre33)&&!centremob1.collidesWith(arbre34)){
							mob1.setPosition(mob1.getX(), mob1.getY()-1);
						}else
						{
							mob1.setPosition(mob1.getX(), mob1.getY()+1);
							compteur=99;
						}
						}
						if(direction1==4){
							if (mob1.isAnimationRunning()==false){
								mob1.animate(new long[]{100,100,100},0,2,false);
							}
							if(!centremob1.collidesWith(arbre1)&&!centremob1.collidesWith(arbre2)&&!centremob1.collidesWith(arbre3)&&!centremob1.collidesWith(arbre4)&&!centremob1.collidesWith(arbre5)&&!centremob1.collidesWith(arbre6)&&!centremob1.collidesWith(arbre7)&&!centremob1.collidesWith(arbre8)&&!centremob1.collidesWith(arbre9)&&!centremob1.collidesWith(arbre10)&&!centremob1.collidesWith(arbre11)&&!centremob1.collidesWith(arbre12)&&!centremob1.collidesWith(arbre13)&&!centremob1.collidesWith(arbre14)&&!centremob1.collidesWith(arbre15)&&!centremob1.collidesWith(arbre16)&&!centremob1.collidesWith(arbre17)&&!centremob1.collidesWith(arbre18)&&!centremob1.collidesWith(arbre19)&&!centremob1.collidesWith(arbre20)&&!centremob1.collidesWith(arbre21)&&!centremob1.collidesWith(arbre22)&&!centremob1.collidesWith(arbre23)&&!centremob1.collidesWith(arbre24)&&!centremob1.collidesWith(arbre25)&&!centremob1.collidesWith(arbre26)&&!centremob1.collidesWith(arbre27)&&!centremob1.collidesWith(arbre28)&&!centremob1.collidesWith(arbre29)&&!centremob1.collidesWith(arbre30)&&!centremob1.collidesWith(arbre31)&&!centremob1.collidesWith(arbre32)&&!centremob1.collidesWith(arbre33)&&!centremob1.collidesWith(arbre34)){
								mob1.setPosition(mob1.getX(), mob1.getY()+1);
							}else
							{
								mob1.setPosition(mob1.getX(), mob1.getY()-1);
								compteur=99;
							}
							}
				
				//2eme ennemi
				
				compteur2++;
				if(compteur2==100){
					boolean ok=false;
		
					while (ok==false){
						
						
					direction2= (int) (Math.random() * 4 + 1);
					if(direction2==1 && mob2.getX()<CAMERA_LARGEUR-100){
						ok=true;
					}
					if(direction2==2 && mob2.getX()>100){
						ok=true;
				
					}
					if(direction2==3 && mob2.getY()>100){
						ok=true;
					
					}
					if(direction2==4 && mob2.getY()<CAMERA_HAUTEUR-100){
						ok=true;
				
					}
					}
					compteur2=0;
				}
				centremob2.setPosition(mob2.getX(),mob2.getY());
				if(direction2==1){
				if (mob2.isAnimationRunning()==false){
				mob2.animate(new long[]{100,100,100},6,8,false);
				}
				if(!centremob2.collidesWith(arbre1)&&!centremob2.collidesWith(arbre2)&&!centremob2.collidesWith(arbre3)&&!centremob2.collidesWith(arbre4)&&!centremob2.collidesWith(arbre5)&&!centremob2.collidesWith(arbre6)&&!centremob2.collidesWith(arbre7)&&!centremob2.collidesWith(arbre8)&&!centremob2.collidesWith(arbre9)&&!centremob2.collidesWith(arbre10)&&!centremob2.collidesWith(arbre11)&&!centremob2.collidesWith(arbre12)&&!centremob2.collidesWith(arbre13)&&!centremob2.collidesWith(arbre14)&&!centremob2.collidesWith(arbre15)&&!centremob2.collidesWith(arbre16)&&!centremob2.collidesWith(arbre17)&&!centremob2.collidesWith(arbre18)&&!centremob2.collidesWith(arbre19)&&!centremob2.collidesWith(arbre20)&&!centremob2.collidesWith(arbre21)&&!centremob2.collidesWith(arbre22)&&!centremob2.collidesWith(arbre23)&&!centremob2.collidesWith(arbre24)&&!centremob2.collidesWith(arbre25)&&!centremob2.collidesWith(arbre26)&&!centremob2.collidesWith(arbre27)&&!centremob2.collidesWith(arbre28)&&!centremob2.collidesWith(arbre29)&&!centremob2.collidesWith(arbre30)&&!centremob2.collidesWith(arbre31)&&!centremob2.collidesWith(arbre32)&&!centremob2.collidesWith(arbre33)&&!centremob2.collidesWith(arbre34)){
					mob2.setPosition(mob2.getX()+1, mob2.getY());
				}else
				{
					mob2.setPosition(mob2.getX()-1, mob2.getY());
					compteur2=99;
				}
				}if(direction2==2){
					if (mob2.isAnimationRunning()==false){
					mob2.animate(new long[]{100,100,100},3,5,false);
					}
					if(!centremob2.collidesWith(arbre1)&&!centremob2.collidesWith(arbre2)&&!centremob2.collidesWith(arbre3)&&!centremob2.collidesWith(arbre4)&&!centremob2.collidesWith(arbre5)&&!centremob2.collidesWith(arbre6)&&!centremob2.collidesWith(arbre7)&&!centremob2.collidesWith(arbre8)&&!centremob2.collidesWith(arbre9)&&!centremob2.collidesWith(arbre10)&&!centremob2.collidesWith(arbre11)&&!centremob2.collidesWith(arbre12)&&!centremob2.collidesWith(arbre13)&&!centremob2.collidesWith(arbre14)&&!centremob2.collidesWith(arbre15)&&!centremob2.collidesWith(arbre16)&&!centremob2.collidesWith(arbre17)&&!centremob2.collidesWith(arbre18)&&!centremob2.collidesWith(arbre19)&&!centremob2.collidesWith(arbre20)&&!centremob2.collidesWith(arbre21)&&!centremob2.collidesWith(arbre22)&&!centremob2.collidesWith(arbre23)&&!centremob2.collidesWith(arbre24)&&!centremob2.collidesWith(arbre25)&&!centremob2.collidesWith(arbre26)&&!centremob2.collidesWith(arbre27)&&!centremob2.collidesWith(arbre28)&&!centremob2.collidesWith(arbre29)&&!centremob2.collidesWith(arbre30)&&!centremob2.collidesWith(arbre31)&&!centremob2.collidesWith(arbre32)&&!centremob2.collidesWith(arbre33)&&!centremob2.collidesWith(arbre34)){
						mob2.setPosition(mob2.getX()-1, mob2.getY());
					}else
					{
						mob2.setPosition(mob2.getX()+1, mob2.getY());
						compteur2=99;
					}
					}if(direction2==3){
						if (mob2.isAnimationRunning()==false){
							mob2.animate(new long[]{100,100,100},9,11,false);
						}
						if(!centremob2.collidesWith(arbre1)&&!centremob2.collidesWith(arbre2)&&!centremob2.collidesWith(arbre3)&&!centremob2.collidesWith(arbre4)&&!centremob2.collidesWith(arbre5)&&!centremob2.collidesWith(arbre6)&&!centremob2.collidesWith(arbre7)&&!centremob2.collidesWith(arbre8)&&!centremob2.collidesWith(arbre9)&&!centremob2.collidesWith(arbre10)&&!centremob2.collidesWith(arbre11)&&!centremob2.collidesWith(arbre12)&&!centremob2.collidesWith(arbre13)&&!centremob2.collidesWith(arbre14)&&!centremob2.collidesWith(arbre15)&&!centremob2.collidesWith(arbre16)&&!centremob2.collidesWith(arbre17)&&!centremob2.collidesWith(arbre18)&&!centremob2.collidesWith(arbre19)&&!centremob2.collidesWith(arbre20)&&!centremob2.collidesWith(arbre21)&&!centremob2.collidesWith(arbre22)&&!centremob2.collidesWith(arbre23)&&!centremob2.collidesWith(arbre24)&&!centremob2.collidesWith(arbre25)&&!centremob2.collidesWith(arbre26)&&!centremob2.collidesWith(arbre27)&&!centremob2.collidesWith(arbre28)&&!centremob2.collidesWith(arbre29)&&!centremob2.collidesWith(arbre30)&&!centremob2.collidesWith(arbre31)&&!centremob2.collidesWith(arbre32)&&!centremob2.collidesWith(arbre33)&&!centremob2.collidesWith(arbre34)){
							mob2.setPosition(mob2.getX(), mob2.getY()-1);
						}else
						{
							mob2.setPosition(mob2.getX(), mob2.getY()+1);
							compteur2=99;
						}
						}
						if(direction2==4){
							if (mob2.isAnimationRunning()==false){
								mob2.animate(new long[]{100,100,100},0,2,false);
							}
							if(!centremob2.collidesWith(arbre1)&&!centremob2.collidesWith(arbre2)&&!centremob2.collidesWith(arbre3)&&!centremob2.collidesWith(arbre4)&&!centremob2.collidesWith(arbre5)&&!centremob2.collidesWith(arbre6)&&!centremob2.collidesWith(arbre7)&&!centremob2.collidesWith(arbre8)&&!centremob2.collidesWith(arbre9)&&!centremob2.collidesWith(arbre10)&&!centremob2.collidesWith(arbre11)&&!centremob2.collidesWith(arbre12)&&!centremob2.collidesWith(arbre13)&&!centremob2.collidesWith(arbre14)&&!centremob2.collidesWith(arbre15)&&!centremob2.collidesWith(arbre16)&&!centremob2.collidesWith(arbre17)&&!centremob2.collidesWith(arbre18)&&!centremob2.collidesWith(arbre19)&&!centremob2.collidesWith(arbre20)&&!centremob2.collidesWith(arbre21)&&!centremob2.collidesWith(arbre22)&&!centremob2.collidesWith(arbre23)&&!centremob2.collidesWith(arbre24)&&!centremob2.collidesWith(arbre25)&&!centremob2.collidesWith(arbre26)&&!centremob2.collidesWith(arbre27)&&!centremob2.collidesWith(arbre28)&&!centremob2.collidesWith(arbre29)&&!centremob2.collidesWith(arbre30)&&!centremob2.collidesWith(arbre31)&&!centremob2.collidesWith(arbre32)&&!centremob2.collidesWith(arbre33)&&!centremob2.collidesWith(arbre34)){
								mob2.setPosition(mob2.getX(), mob2.getY()+1);
							}else
							{
								mob2.setPosition(mob2.getX(), mob2.getY()-1);
								compteur2=99;
							}
							}
				
				
				//3eme ennemi
				
				compteur3++;
				if(compteur3==100){
					boolean ok=false;
					
					while (ok==false){
						
						
					direction3= (int) (Math.random() * 4 + 1);
					if(direction3==1 && mob3.getX()<CAMERA_LARGEUR-100){
						ok=true;
					
					}
					if(direction3==2 && mob3.getX()>100){
						ok=true;
				
					}
					if(direction3==3 && mob3.getY()>100){
						ok=true;
					
					}
					if(direction3==4 && mob3.getY()<CAMERA_HAUTEUR-100){
						ok=true;
					
					}
					}
					compteur3=0;
				}
				centremob3.setPosition(mob3.getX(),mob3.getY());
				if(direction3==1){
				if (mob3.isAnimationRunning()==false){
				mob3.animate(new long[]{100,100,100},6,8,false);
				}
				if(!centremob3.collidesWith(arbre1)&&!centremob3.collidesWith(arbre2)&&!centremob3.collidesWith(arbre3)&&!centremob3.collidesWith(arbre4)&&!centremob3.collidesWith(arbre5)&&!centremob3.collidesWith(arbre6)&&!centremob3.collidesWith(arbre7)&&!centremob3.collidesWith(arbre8)&&!centremob3.collidesWith(arbre9)&&!centremob3.collidesWith(arbre10)&&!centremob3.collidesWith(arbre11)&&!centremob3.collidesWith(arbre12)&&!centremob3.collidesWith(arbre13)&&!centremob3.collidesWith(arbre14)&&!centremob3.collidesWith(arbre15)&&!centremob3.collidesWith(arbre16)&&!centremob3.collidesWith(arbre17)&&!centremob3.collidesWith(arbre18)&&!centremob3.collidesWith(arbre19)&&!centremob3.collidesWith(arbre20)&&!centremob3.collidesWith(arbre21)&&!centremob3.collidesWith(arbre22)&&!centremob3.collidesWith(arbre23)&&!centremob3.collidesWith(arbre24)&&!centremob3.collidesWith(arbre25)&&!centremob3.collidesWith(arbre26)&&!centremob3.collidesWith(arbre27)&&!centremob3.collidesWith(arbre28)&&!centremob3.collidesWith(arbre29)&&!centremob3.collidesWith(arbre30)&&!centremob3.collidesWith(arbre31)&&!centremob3.collidesWith(arbre32)&&!centremob3.collidesWith(arbre33)&&!centremob3.collidesWith(arbre34)){
					mob3.setPosition(mob3.getX()+1, mob3.getY());
				}else
				{
					mob3.setPosition(mob3.getX()-1, mob3.getY());
					compteur3=99;
				}
				}if(direction3==2){
					if (mob3.isAnimationRunning()==false){
					mob3.animate(new long[]{100,100,100},3,5,false);
					}
					if(!centremob3.collidesWith(arbre1)&&!centremob3.collidesWith(arbre2)&&!centremob3.collidesWith(arbre3)&&!centremob3.collidesWith(arbre4)&&!centremob3.collidesWith(arbre5)&&!centremob3.collidesWith(arbre6)&&!centremob3.collidesWith(arbre7)&&!centremob3.collidesWith(arbre8)&&!centremob3.collidesWith(arbre9)&&!centremob3.collidesWith(arbre10)&&!centremob3.collidesWith(arbre11)&&!centremob3.collidesWith(arbre12)&&!centremob3.collidesWith(arbre13)&&!centremob3.collidesWith(arbre14)&&!centremob3.collidesWith(arbre15)&&!centremob3.collidesWith(arbre16)&&!centremob3.collidesWith(arbre17)&&!centremob3.collidesWith(arbre18)&&!centremob3.collidesWith(arbre19)&&!centremob3.collidesWith(arbre20)&&!centremob3.collidesWith(arbre21)&&!centremob3.collidesWith(arbre22)&&!centremob3.collidesWith(arbre23)&&!centremob3.collidesWith(arbre24)&&!centremob3.collidesWith(arbre25)&&!centremob3.collidesWith(arbre26)&&!centremob3.collidesWith(arbre27)&&!centremob3.collidesWith(arbre28)&&!centremob3.collidesWith(arbre29)&&!centremob3.collidesWith(arbre30)&&!centremob3.collidesWith(arbre31)&&!centremob3.collidesWith(arbre32)&&!centremob3.collidesWith(arbre33)&&!centremob3.collidesWith(arbre34)){
						mob3.setPosition(mob3.getX()-1, mob3.getY());
					}else
					{
						mob3.setPosition(mob3.getX()+1, mob3.getY());
						compteur3=99;
					}
					}if(direction3==3){
						if (mob3.isAnimationRunning()==false){
							mob3.animate(new long[]{100,100,100},9,11,false);
						}
						if(!centremob3.collidesWith(arbre1)&&!centremob3.collidesWith(arbre2)&&!centremob3.collidesWith(arbre3)&&!centremob3.collidesWith(arbre4)&&!centremob3.collidesWith(arbre5)&&!centremob3.collidesWith(arbre6)&&!centremob3.collidesWith(arbre7)&&!centremob3.collidesWith(arbre8)&&!centremob3.collidesWith(arbre9)&&!centremob3.collidesWith(arbre10)&&!centremob3.collidesWith(arbre11)&&!centremob3.collidesWith(arbre12)&&!centremob3.collidesWith(arbre13)&&!centremob3.collidesWith(arbre14)&&!centremob3.collidesWith(arbre15)&&!centremob3.collidesWith(arbre16)&&!centremob3.collidesWith(arbre17)&&!centremob3.collidesWith(arbre18)&&!centremob3.collidesWith(arbre19)&&!centremob3.collidesWith(arbre20)&&!centremob3.collidesWith(arbre21)&&!centremob3.collidesWith(arbre22)&&!centremob3.collidesWith(arbre23)&&!centremob3.collidesWith(arbre24)&&!centremob3.collidesWith(arbre25)&&!centremob3.collidesWith(arbre26)&&!centremob3.collidesWith(arbre27)&&!centremob3.collidesWith(arbre28)&&!centremob3.collidesWith(arbre29)&&!centremob3.collidesWith(arbre30)&&!centremob3.collidesWith(arbre31)&&!centremob3.collidesWith(arbre32)&&!centremob3.collidesWith(arbre33)&&!centremob3.collidesWith(arbre34)){
							mob3.setPosition(mob3.getX(), mob3.getY()-1);
						}else
						{
							mob3.setPosition(mob3.getX(), mob3.getY()+1);
							compteur3=99;
						}
						}
						if(direction3==4){
							if (mob3.isAnimationRunning()==false){
								mob3.animate(new long[]{100,100,100},0,2,false);
							}
							if(!centremob3.collidesWith(arbre1)&&!centremob3.collidesWith(arbre2)&&!centremob3.collidesWith(arbre3)&&!centremob3.collidesWith(arbre4)&&!centremob3.collidesWith(arbre5)&&!centremob3.collidesWith(arbre6)&&!centremob3.collidesWith(arbre7)&&!centremob3.collidesWith(arbre8)&&!centremob3.collidesWith(arbre9)&&!centremob3.collidesWith(arbre10)&&!centremob3.collidesWith(arbre11)&&!centremob3.collidesWith(arbre12)&&!centremob3.collidesWith(arbre13)&&!centremob3.collidesWith(arbre14)&&!centremob3.collidesWith(arbre15)&&!centremob3.collidesWith(arbre16)&&!centremob3.collidesWith(arbre17)&&!centremob3.collidesWith(arbre18)&&!centremob3.collidesWith(arbre19)&&!centremob3.collidesWith(arbre20)&&!centremob3.collidesWith(arbre21)&&!centremob3.collidesWith(arbre22)&&!centremob3.collidesWith(arbre23)&&!centremob3.collidesWith(arbre24)&&!centremob3.collidesWith(arbre25)&&!centremob3.collidesWith(arbre26)&&!centremob3.collidesWith(arbre27)&&!centremob3.collidesWith(arbre28)&&!centremob3.collidesWith(arbre29)&&!centremob3.collidesWith(arbre30)&&!centremob3.collidesWith(arbre31)&&!centremob3.collidesWith(arbre32)&&!centremob3.collidesWith(arbre33)&&!centremob3.collidesWith(arbre34)){
								mob3.setPosition(mob3.getX(), mob3.getY()+1);
							}else
							{
								mob3.setPosition(mob3.getX(), mob3.getY()-1);
								compteur3=99;
							}
							}
						}
					}));
				
				//Chronomètre et pieces 
				
				String pieces_requise =  getResources().getString(R.string.pieces_requise,0,piecestotal);	
				chrono2= new Text(CAMERA_LARGEUR/2-30, 0, font , pieces_requise , vbom);
				scene.attachChild(chrono2);
				piecea= new Sprite(chrono2.getX()+chrono2.getWidth()*1.5f,1.5f*piece1.getHeight(),piece.getWidth()/10,piece.getHeight()/10,piece,vbom);
				piecea.setScale(3f);
				scene.attachChild(piecea);
				
				
				
				// Clock text at a third of the width, starting at 2 : 00.
				chrono= new Text(CAMERA_LARGEUR/3, 0, font , "2 : 00" , vbom);
				scene.attachChild(chrono);
				
					
				// Clock tick every second: replaces the text with one built from temps, then
				// decrements temps, so each tick shows the value from before it. Trace from 120:
				// the first tick shows 2 : 00 and leaves 119, the second shows 1 : 59. Seconds are
				// not zero-padded, so 65 shows 1 : 5.
				scene.registerUpdateHandler(new TimerHandler(1.0f, true,new ITimerCallback(){
					public void onTimePassed(TimerHandler pTimerHandler) {
						scene.detachChild(chrono);
						String temps2="";
						// Above 120, reachable only through hourglasses, the minute shows 2 with
						// the excess as seconds; e.g. 135 gives 2 : 15.
						if(temps>120){
							temps2="2 : "+(temps-120);
						}
						if(temps==120){
							temps2="2 : 00";
						}
						if(temps>=60 && temps < 120){
							temps2="1 : "+(temps-60);
						}
						if(temps<60&&temps>0){
							temps2="0 : "+(temps);
						}
						// At 0 the clock stops and the level ends: a win needs at least
						// piecestotal coins and a life left, anything else is a loss. Either way
						// the character is removed and a message stays for 3 s before the next
						// screen opens.
						if(temps<1){
							temps2="0 : 0";
							scene.unregisterUpdateHandler(pTimerHandler);
							if(pieces>=piecestotal && vie>0){
		            			scene.detachChild(perso);
		        				Text gagne= new Text(CAMERA_LARGEUR/3 ,CAMERA_HAUTEUR/3, font3,  gagnetexte , vbom);
		        				scene.attachChild(gagne);
		        				scene.registerUpdateHandler(new TimerHandler(3.0f, false,new ITimerCallback(){
		        					public void onTimePassed(TimerHandler pTimerHandler) {
		        						
		        						Intent i = new Intent(NiveauJ.this,
		        								Gagne.class);
		        						// Gagne receives level number 9, whether any life was
		        						// lost, and each run total under these keys.
		        						i.putExtra("niveau", 9);
		        						i.putExtra("vieperdu", vieperdu);
		        						i.putExtra("ennemis", total_ennemitue);
		        						i.putExtra("pieces", total_pieceramasse);
		        						i.putExtra("boucliers", total_bouclierramasse);
		        						i.putExtra("coeurs", total_coeurramasse);
		        						i.putExtra("balles", total_balleutilise);
		        						i.putExtra("sabliers", total_sablierramasse);
		        						i.putExtra("boites", total_boiteramasse);
		        						startActivity(i);
		        						// Ends this activity right after starting the next one.
		        						finish();
		        						
		        					}
		        				}));
		            		}else
		            		{
		            			scene.detachChild(perso);
		        				Text perdu= new Text(CAMERA_LARGEUR/3 ,CAMERA_HAUTEUR/3, font3,  perdutexte , vbom);
		        				scene.attachChild(perdu);
		        				scene.registerUpdateHandler(new TimerHandler(3.0f, false,new ITimerCallback(){
		        					public void onTimePassed(TimerHandler pTimerHandler) {
		        						
		        						// A loss opens Choix with no statistics.
		        						Intent i = new Intent(NiveauJ.this,
		        								Choix.class);
		        						
		        						startActivity(i);
		        						finish();
		        						
		        					}
		        				}));
		            		}
						}
						// Decremented after the display; an hourglass taken between ticks raises
						// the next value shown.
						temps--;
						chrono= new Text(CAMERA_LARGEUR/3, 0, font , temps2 , vbom);
						scene.attachChild(chrono);
					}
					

				}));

}}));
//Action du pad directionnel
		analogOnScreenControl = new AnalogOnScreenControl(CAMERA_LARGEUR-this.mOnScreenControlBaseTextureRegion.getWidth()*2.5f,CAMERA_HAUTEUR-this.mOnScreenControlBaseTextureRegion.getHeight()*1.5f, camera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.01f, 0, this.vbom,new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
			// Runs on each stick update with the knob offset in pValueX and pValueY: moves the
			// character within the screen margins, resolves tree collisions, handles every pickup,
			// starts walk animations and applies enemy contact.
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
		// Maps the knob offset to a quadrant. atan2(x, y) is 0 straight down, so 2 + angle / 90
		// degrees gives 2 down, 3 right, 1 left and 4 up, wrapped to 0. Rounding picks the nearest
		// quadrant; e.g. (0.7, 0.7) gives 2.5, rounded to 3, right. A centred knob gives 2.
		double dirDouble = (2 + (Math.atan2(pValueX, pValueY) / (Math.PI/2)));
                int dirInt = (int)Math.round(dirDouble);
               direction = dirInt % 4;
            
                
				// Moves only while strictly inside the margins; once a margin is reached, the
				// checks below push the character back one pixel per update until it is inside and
				// can move again. On 1280 by 720 the margins are 1280 - 45 = 1235 and 720 - 42 =
				// 678 with integer division.
				if(perso.getX()<CAMERA_LARGEUR-CAMERA_LARGEUR/28 && perso.getY()<CAMERA_HAUTEUR-CAMERA_HAUTEUR/17 && perso.getX()>1 && perso.getY()>1){
					perso.setPosition(perso.getX()+vitesseperso*pValueX,perso.getY()+vitesseperso*pValueY);
				}
				if(perso.getX()>=CAMERA_LARGEUR-CAMERA_LARGEUR/28){
					perso.setPosition(perso.getX()-1,perso.getY());
				}
				if(perso.getY()>=CAMERA_HAUTEUR-CAMERA_HAUTEUR/17){
					perso.setPosition(perso.getX(),perso.getY()-1);
				}
				if(perso.getX()<=1){
					perso.setPosition(perso.getX()+1,perso.getY());
				}
				if(perso.getY()<=1){
					perso.setPosition(perso.getX(),perso.getY()+1);
				}
				// Tree check with two fallbacks. If the moved strip touches a tree, the vertical
				// part of the step is undone to try a horizontal-only move; if that still touches,
				// the position becomes the start plus the vertical part only. From (x, y) with
				// step (dx, dy) the tries are (x+dx, y+dy), (x+dx, y), then (x, y+dy).
				centre.setPosition(perso.getX(),perso.getY());			
				if(
						centre.collidesWith(arbre1) ||
						centre.collidesWith(arbre2) ||
						centre.collidesWith(arbre3) ||
						centre.collidesWith(arbre4) ||
						centre.collidesWith(arbre5) ||
						centre.collidesWith(arbre6) ||
						centre.collidesWith(arbre7) ||
						centre.collidesWith(arbre8) ||
						centre.collidesWith(arbre9) ||
						centre.collidesWith(arbre10) ||
						centre.collidesWith(arbre11) ||
						centre.collidesWith(arbre12) ||
						centre.collidesWith(arbre13) ||
						centre.collidesWith(arbre14) ||
						centre.collidesWith(arbre15) ||
						centre.collidesWith(arbre16) ||
						centre.collidesWith(arbre17) ||
						centre.collidesWith(arbre18) ||
						centre.collidesWith(arbre19) ||
						centre.collidesWith(arbre20) ||
						centre.collidesWith(arbre21) ||
						centre.collidesWith(arbre22) ||
						centre.collidesWith(arbre23) ||
						centre.collidesWith(arbre24) ||
						centre.collidesWith(arbre25) ||
						centre.collidesWith(arbre26) ||
						centre.collidesWith(arbre27) ||
						centre.collidesWith(arbre28) ||
						centre.collidesWith(arbre29) ||
						centre.collidesWith(arbre30) ||
						centre.collidesWith(arbre31) ||
						centre.collidesWith(arbre32) ||
						centre.collidesWith(arbre33) ||
						centre.collidesWith(arbre34)){
					perso.setPosition(perso.getX(),perso.getY()-vitesseperso*pValueY);
					centre.setPosition(perso.getX(),perso.getY());
					if(
							centre.collidesWith(arbre1) ||
							centre.collidesWith(arbre2) ||
							centre.collidesWith(arbre3) ||
							centre.collidesWith(arbre4) ||
							centre.collidesWith(arbre5) ||
							centre.collidesWith(arbre6) ||
							centre.collidesWith(arbre7) ||
							centre.collidesWith(arbre8) ||
							centre.collidesWith(arbre9) ||
							centre.collidesWith(arbre10) ||
							centre.collidesWith(arbre11) ||
							centre.collidesWith(arbre12) ||
							centre.collidesWith(arbre13) ||
							centre.collidesWith(arbre14) ||
							centre.collidesWith(arbre15) ||
							centre.collidesWith(arbre16) ||
							centre.collidesWith(arbre17) ||
							centre.collidesWith(arbre18) ||
							centre.collidesWith(arbre19) ||
							centre.collidesWith(arbre20) ||
							centre.collidesWith(arbre21) ||
							centre.collidesWith(arbre22) ||
							centre.collidesWith(arbre23) ||
							centre.collidesWith(arbre24) ||
							centre.collidesWith(arbre25) ||
							centre.collidesWith(arbre26) ||
							centre.collidesWith(arbre27) ||
							centre.collidesWith(arbre28) ||
							centre.collidesWith(arbre29) ||
							centre.collidesWith(arbre30) ||
							centre.collidesWith(arbre31) ||
							centre.collidesWith(arbre32) ||
							centre.collidesWith(arbre33) ||
							centre.collidesWith(arbre34)){
						perso.setPosition(perso.getX()-vitesseperso*pValueX,perso.getY()+vitesseperso*pValueY);
					}
				}
			
				
				// A coin counts only while its flag is set, so touching a hidden or taken coin
				// does nothing; each pickup raises pieces and the run total and rebuilds the
				// counter text.
				if(perso.collidesWith(piece1)){
					
					if (piece1actif==true){
						total_pieceramasse++;
						piece1.setAlpha(0);
						pieces++;
						piece1actif=false;
						scene.detachChild(chrono2);
						
						
					 String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);
					
						
						chrono2= new Text(CAMERA_LARGEUR/2-30, 0, font , pieces_requise , vbom);
						scene.attachChild(chrono2);
                    
					}
				}
				if(perso.collidesWith(piece2)){
					if(piece2actif==true){
						total_pieceramasse++;
						piece2actif=false;
						piece2.setAlpha(0);
						pieces++;
						scene.detachChild(chrono2);
						String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);
						chrono2= new Text(CAMERA_LARGEUR/2-30, 0, font , pieces_requise , vbom);
						
						scene.attachChild(chrono2);
					}
				}
				if(perso.collidesWith(piece3)){
					if(piece3actif==true){
						total_pieceramasse++;
						piece3actif=false;
						piece3.setAlpha(0);
						pieces++;
						scene.detachChild(chrono2);
						String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);
						chrono2= new Text(CAMERA_LARGEUR/2-30, 0, font , pieces_requise , vbom);
						
						scene.attachChild(chrono2);
					}
				}
				if(perso.collidesWith(piece4)){
					if(piece4actif==true){
						total_pieceramasse++;
						piece4actif=false;
						piece4.setAlpha(0);
						pieces++;
						scene.detachChild(chrono2);
						String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);
						chrono2= new Text(CAMERA_LARGEUR/2-30, 0, font , pieces_requise , vbom);
						
						scene.attachChild(chrono2);
					}
				}
				// Opening the box hides it, clears its flag, reveals one bonus at a fresh random
				// spot away from trees, and schedules the box to return.
				if(perso.collidesWith(boite1)){
					if (boite1actif==true){
						total_boiteramasse++;
						boite1actif=false;
						boite1.setAlpha(0);
						// Truncating Math.random() * 5 + 1 gives 1 to 5 with equal odds: 1 coin, 2
						// ammo, 3 shield, 4 heart, 5 hourglass. E.g. 0.62 gives 4.1, truncated to
						// 4, the heart.
						int objet = (int) (Math.random() * (6-1) + 1);
						int x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
						int y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
						if(objet==1){
						
						// piece4 is the coin source from boxes, counted like the coins dropped by
						// enemies.
						piece4.setPosition(x, y);
						while(piece4.collidesWith(arbre1)||piece4.collidesWith(arbre2)||piece4.collidesWith(arbre3)||piece4.collidesWith(arbre4)||piece4.collidesWith(arbre5)||piece4.collidesWith(arbre6)||piece4.collidesWith(arbre7)||piece4.collidesWith(arbre8)||piece4.collidesWith(arbre9)||piece4.collidesWith(arbre10)||piece4.collidesWith(arbre11)||piece4.collidesWith(arbre12)||piece4.collidesWith(arbre13)||piece4.collidesWith(arbre14)||piece4.collidesWith(arbre15)||piece4.collidesWith(arbre16)||piece4.collidesWith(arbre17)||piece4.collidesWith(arbre18)||piece4.collidesWith(arbre19)||piece4.collidesWith(arbre20)||piece4.collidesWith(arbre21)||piece4.collidesWith(arbre22)||piece4.collidesWith(arbre23)||piece4.collidesWith(arbre24)||piece4.collidesWith(arbre25)||piece4.collidesWith(arbre26)||piece4.collidesWith(arbre27)||piece4.collidesWith(arbre28)||piece4.collidesWith(arbre29)||piece4.collidesWith(arbre30)||piece4.collidesWith(arbre31)||piece4.collidesWith(arbre32)||piece4.collidesWith(arbre33)||piece4.collidesWith(arbre34) ){
							x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
							y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
							piece4.setPosition(x,y);
						}
						piece4.setAlpha(1);
						piece4actif=true;
						}if(objet==2){
						bonusmunitionactif=true;
						
						bonusmunition1.setPosition(x, y);
						while(bonusmunition1.collidesWith(arbre1)||bonusmunition1.collidesWith(arbre2)||bonusmunition1.collidesWith(arbre3)||bonusmunition1.collidesWith(arbre4)||bonusmunition1.collidesWith(arbre5)||bonusmunition1.collidesWith(arbre6)||bonusmunition1.collidesWith(arbre7)||bonusmunition1.collidesWith(arbre8)||bonusmunition1.collidesWith(arbre9)||bonusmunition1.collidesWith(arbre10)||bonusmunition1.collidesWith(arbre11)||bonusmunition1.collidesWith(arbre12)||bonusmunition1.collidesWith(arbre13)||bonusmunition1.collidesWith(arbre14)||bonusmunition1.collidesWith(arbre15)||bonusmunition1.collidesWith(arbre16)||bonusmunition1.collidesWith(arbre17)||bonusmunition1.collidesWith(arbre18)||bonusmunition1.collidesWith(arbre19)||bonusmunition1.collidesWith(arbre20)||bonusmunition1.collidesWith(arbre21)||bonusmunition1.collidesWith(arbre22)||bonusmunition1.collidesWith(arbre23)||bonusmunition1.collidesWith(arbre24)||bonusmunition1.collidesWith(arbre25)||bonusmunition1.collidesWith(arbre26)||bonusmunition1.collidesWith(arbre27)||bonusmunition1.collidesWith(arbre28)||bonusmunition1.collidesWith(arbre29)||bonusmunition1.collidesWith(arbre30)||bonusmunition1.collidesWith(arbre31)||bonusmunition1.collidesWith(arbre32)||bonusmunition1.collidesWith(arbre33)||bonusmunition1.collidesWith(arbre34) ){
							x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
							y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
							bonusmunition1.setPosition(x,y);
						}
						bonusmunition1.setAlpha(1);
						}if(objet==3){
						bonusbouclieractif=true;
						
						bonusbouclier1.setPosition(x, y);
						while(bonusbouclier1.collidesWith(arbre1)||bonusbouclier1.collidesWith(arbre2)||bonusbouclier1.collidesWith(arbre3)||bonusbouclier1.collidesWith(arbre4)||bonusbouclier1.collidesWith(arbre5)||bonusbouclier1.collidesWith(arbre6)||bonusbouclier1.collidesWith(arbre7)||bonusbouclier1.collidesWith(arbre8)||bonusbouclier1.collidesWith(arbre9)||bonusbouclier1.collidesWith(arbre10)||bonusbouclier1.collidesWith(arbre11)||bonusbouclier1.collidesWith(arbre12)||bonusbouclier1.collidesWith(arbre13)||bonusbouclier1.collidesWith(arbre14)||bonusbouclier1.collidesWith(arbre15)||bonusbouclier1.collidesWith(arbre16)||bonusbouclier1.collidesWith(arbre17)||bonusbouclier1.collidesWith(arbre18)||bonusbouclier1.collidesWith(arbre19)||bonusbouclier1.collidesWith(arbre20)||bonusbouclier1.collidesWith(arbre21)||bonusbouclier1.collidesWith(arbre22)||bonusbouclier1.collidesWith(arbre23)||bonusbouclier1.collidesWith(arbre24)||bonusbouclier1.collidesWith(arbre25)||bonusbouclier1.collidesWith(arbre26)||bonusbouclier1.collidesWith(arbre27)||bonusbouclier1.collidesWith(arbre28)||bonusbouclier1.collidesWith(arbre29)||bonusbouclier1.collidesWith(arbre30)||bonusbouclier1.collidesWith(arbre31)||bonusbouclier1.collidesWith(arbre32)||bonusbouclier1.collidesWith(arbre33)||bonusbouclier1.collidesWith(arbre34) ){
							x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
							y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
							bonusbouclier1.setPosition(x,y);
						}
						bonusbouclier1.setAlpha(1);
						}if(objet==4){
						coeurbonus.setAlpha(1);
						coeurbonus.setPosition(x, y);
						while(coeurbonus.collidesWith(arbre1)||coeurbonus.collidesWith(arbre2)||coeurbonus.collidesWith(arbre3)||coeurbonus.collidesWith(arbre4)||coeurbonus.collidesWith(arbre5)||coeurbonus.collidesWith(arbre6)||coeurbonus.collidesWith(arbre7)||coeurbonus.collidesWith(arbre8)||coeurbonus.collidesWith(arbre9)||coeurbonus.collidesWith(arbre10)||coeurbonus.collidesWith(arbre11)||coeurbonus.collidesWith(arbre12)||coeurbonus.collidesWith(arbre13)||coeurbonus.collidesWith(arbre14)||coeurbonus.collidesWith(arbre15)||coeurbonus.collidesWith(arbre16)||coeurbonus.collidesWith(arbre17)||coeurbonus.collidesWith(arbre18)||coeurbonus.collidesWith(arbre19)||coeurbonus.collidesWith(arbre20)||coeurbonus.collidesWith(arbre21)||coeurbonus.collidesWith(arbre22)||coeurbonus.collidesWith(arbre23)||coeurbonus.collidesWith(arbre24)||coeurbonus.collidesWith(arbre25)||coeurbonus.collidesWith(arbre26)||coeurbonus.collidesWith(arbre27)||coeurbonus.collidesWith(arbre28)||coeurbonus.collidesWith(arbre29)||coeurbonus.collidesWith(arbre30)||coeurbonus.collidesWith(arbre31)||coeurbonus.collidesWith(arbre32)||coeurbonus.collidesWith(arbre33)||coeurbonus.collidesWith(arbre34) ){
							x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
							y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
							coeurbonus.setPosition(x,y);
						}
						coeurbonusactif=true;
				}if(objet==5){
					bonussablier.setAlpha(1);
					bonussablier.setPosition(x, y);
					while(bonussablier.collidesWith(arbre1)||bonussablier.collidesWith(arbre2)||bonussablier.collidesWith(arbre3)||bonussablier.collidesWith(arbre4)||bonussablier.collidesWith(arbre5)||bonussablier.collidesWith(arbre6)||bonussablier.collidesWith(arbre7)||bonussablier.collidesWith(arbre8)||bonussablier.collidesWith(arbre9)||bonussablier.collidesWith(arbre10)||bonussablier.collidesWith(arbre11)||bonussablier.collidesWith(arbre12)||bonussablier.collidesWith(arbre13)||bonussablier.collidesWith(arbre14)||bonussablier.collidesWith(arbre15)||bonussablier.collidesWith(arbre16)||bonussablier.collidesWith(arbre17)||bonussablier.collidesWith(arbre18)||bonussablier.collidesWith(arbre19)||bonussablier.collidesWith(arbre20)||bonussablier.collidesWith(arbre21)||bonussablier.collidesWith(arbre22)||bonussablier.collidesWith(arbre23)||bonussablier.collidesWith(arbre24)||bonussablier.collidesWith(arbre25)||bonussablier.collidesWith(arbre26)||bonussablier.collidesWith(arbre27)||bonussablier.collidesWith(arbre28)||bonussablier.collidesWith(arbre29)||bonussablier.collidesWith(arbre30)||bonussablier.collidesWith(arbre31)||bonussablier.collidesWith(arbre32)||bonussablier.collidesWith(arbre33)||bonussablier.collidesWith(arbre34) ){
						x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
						y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
						bonussablier.setPosition(x,y);
					}
					bonussablieractif=true;
			}
				// The box returns 10.42 s after opening at a new tree-free spot; until then
				// boite1actif stays false, so touching the invisible sprite has no effect.
				scene.registerUpdateHandler(new TimerHandler(10.42f,false, new ITimerCallback(){
					
					public void onTimePassed(TimerHandler pTimerHandler) {
						boite1actif=true;
					
					int x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
					int y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
					boite1.setPosition(x,y);
					while(boite1.collidesWith(arbre1)||boite1.collidesWith(arbre2)||boite1.collidesWith(arbre3)||boite1.collidesWith(arbre4)||boite1.collidesWith(arbre5)||boite1.collidesWith(arbre6)||boite1.collidesWith(arbre7)||boite1.collidesWith(arbre8)||boite1.collidesWith(arbre9)||boite1.collidesWith(arbre10)||boite1.collidesWith(arbre11)||boite1.collidesWith(arbre12)||boite1.collidesWith(arbre13)||boite1.collidesWith(arbre14)||boite1.collidesWith(arbre15)||boite1.collidesWith(arbre16)||boite1.collidesWith(arbre17)||boite1.collidesWith(arbre18)||boite1.collidesWith(arbre19)||boite1.collidesWith(arbre20)||boite1.collidesWith(arbre21)||boite1.collidesWith(arbre22)||boite1.collidesWith(arbre23)||boite1.collidesWith(arbre24)||boite1.collidesWith(arbre25)||boite1.collidesWith(arbre26)||boite1.collidesWith(arbre27)||boite1.collidesWith(arbre28)||boite1.collidesWith(arbre29)||boite1.collidesWith(arbre30)||boite1.collidesWith(arbre31)||boite1.collidesWith(arbre32)||boite1.collidesWith(arbre33)||boite1.collidesWith(arbre34)){
						x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
						y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
						boite1.setPosition(x,y);	
					}
					boite1.setAlpha(1);
					}
				}));
			}
			}
				// Ammo bonus adds one bullet and rebuilds the counter text; no run total counts
				// it.
				if(perso.collidesWith(bonusmunition1)){
					if(bonusmunitionactif==true){
						bonusmunitionactif=false;
						bonusmunition1.setAlpha(0);
						nombre_balle++;
						String balles = ""+nombre_balle;
						
						scene.detachChild(nombre_munition);
						
						nombre_munition= new Text(CAMERA_LARGEUR-CAMERA_LARGEUR/10+3*munition1.getWidth(), CAMERA_HAUTEUR/35,font2  , balles , vbom);
						scene.attachChild(nombre_munition);
					}
					
				}
				// Heart bonus restores one life but never above the starting count viesbonus + 3.
				// E.g. with 1 stored extra life and 4 lives, the bonus makes 5, cut back to 4, so
				// only the bonus is spent.
				if(perso.collidesWith(coeurbonus)){
					if(coeurbonusactif==true){
						total_coeurramasse++;
						coeurbonusactif=false;
						coeurbonus.setAlpha(0);
						vie++;
						if (vie>viesbonus+3){
							vie--;
						}
						actualiser_vie();
					}
					
				}
				
				// Hourglass adds 15 s to temps, shown from the next clock tick.
				if(perso.collidesWith(bonussablier)){
					if(bonussablieractif==true){
						total_sablierramasse++;
						bonussablieractif=false;
						bonussablier.setAlpha(0);
						temps+=15;
					}
					
				}
				// Shield bonus starts a fresh countdown of temps_bouclierbase seconds. The
				// previous handler is unregistered first, so a second shield restarts the count
				// instead of running two. While etatbouclier is true, enemy contact costs no life.
				if(perso.collidesWith(bonusbouclier1)){
					if(bonusbouclieractif==true){
						total_bouclierramasse++;
						bonusbouclieractif=false;
						etatbouclier=true;
						bonusbouclier1.setAlpha(0);
						bouclier1.setAlpha(1);
						temps_bouclier=temps_bouclierbase;
			scene.unregisterUpdateHandler(gestionbouclier);
			gestionbouclier= new TimerHandler(1.0f, true,new ITimerCallback(){
							public void onTimePassed(TimerHandler pTimerHandler) {	
							
							
							// Each second decrements, then shows the count; e.g. a 15 s shield
							// shows 14 first and on the 15th tick reaches 0, which removes the
							// text, ends the shield and hides its icon.
							if (temps_bouclier>0){
								scene.detachChild(duree_bouclier);
								temps_bouclier--;
								String chaine = ""+ temps_bouclier;
								duree_bouclier = new Text(CAMERA_LARGEUR-CAMERA_LARGEUR/10+3*munition1.getWidth(), CAMERA_HAUTEUR/35+6*munition1.getHeight(),font2  , chaine , vbom);
								scene.attachChild(duree_bouclier);
								
								
								}
								
								if(temps_bouclier==0){
									scene.detachChild(duree_bouclier);
								etatbouclier=false;
								bouclier1.setAlpha(0);
								
								// Turns off the repeat so the handler stops once the shield ends.
								pTimerHandler.setAutoReset(false);
								}
							
							}
						});
			scene.registerUpdateHandler(gestionbouclier);
					}
					
				}
				//Gestion des animations
				if(direction == 0){
					// Walk frames follow the stick quadrant: up 9-11, left 3-5, down 0-2, right
					// 6-8. An animation starts only when none is running and both axes are
					// non-zero. The fire button aims by the frame each walk ends on: 11, 5, 2 or
					// 8.
					if (perso.isAnimationRunning()==false && pValueX !=0 && pValueY !=0){
					perso.animate(new long[]{100,100,100},9,11,false);
					}
				}else
				if(direction == 1){
					if (perso.isAnimationRunning()==false &&pValueX !=0 && pValueY !=0){
					perso.animate(new long[]{100,100,100},3,5,false);
					}
				}else
				if(direction == 2){
					if (perso.isAnimationRunning()==false && pValueX !=0 && pValueY !=0){
					perso.animate(new long[]{100,100,100},0,2,false);
					}
				}else
				if(direction == 3){
					if (perso.isAnimationRunning()==false && pValueX !=0 && pValueY !=0){
					perso.animate(new long[]{100,100,100},6,8,false);
					}
				}
				
				
				
				//verification des collisions des persos et retrait de vie
				
				if((perso.collidesWith(mob1)&&mob1actif==true)||(perso.collidesWith(mob2)&&mob2actif==true)||(perso.collidesWith(mob3)&&mob3actif==true)){
					
				// Contact with an active enemy costs one life unless a shield is on or the grace
				// period from the previous hit is still running.
				if(etatbouclier==false){
					if (temps_ecoule==true){
					vieperdu=true;
					temps_ecoule=false;
					vie--;
					actualiser_vie();
					
					// At zero lives the character is removed and the loss message shown; Choix
					// opens 3 s later, and jeu_fini lets only the first such callback open it.
					if (vie==0){
						scene.detachChild(perso);
						Text perdu= new Text(CAMERA_LARGEUR/3 ,CAMERA_HAUTEUR/3, font3,  perdutexte , vbom);
						scene.attachChild(perdu);
						scene.registerUpdateHandler(new TimerHandler(3.0f, false,new ITimerCallback(){
							
							public void onTimePassed(TimerHandler pTimerHandler) {
								
								if (jeu_fini==false){
									jeu_fini=true;
								Intent i = new Intent(NiveauJ.this,
										Choix.class);

								
								startActivity(i);
								finish();
								}
							}
						}));
					}
					// Grace period: temps_ecoule turns true again 1.4242424 s after the hit.
					scene.registerUpdateHandler(new TimerHandler(1.4242424f, false,new ITimerCallback(){
						public void onTimePassed(TimerHandler pTimerHandler) {
							temps_ecoule=true;
							

						}}));
					}
			      

				}
			}
				
				}



			// A click on the stick does nothing.
			@Override
			public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {

			}
		});	
		// Base drawn with standard alpha blending at 40 % opacity and doubled in size around the
		// point (0, 128) of its local coordinates; the knob is doubled too and drawn at 30 %
		// opacity.
		this.analogOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.analogOnScreenControl.getControlBase().setAlpha(0.4f);
		this.analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
		this.analogOnScreenControl.getControlBase().setScale(2f);
		this.analogOnScreenControl.getControlKnob().setScale(2f);
		this.analogOnScreenControl.getControlKnob().setAlpha(0.3f);
		this.analogOnScreenControl.refreshControlKnobPosition();	
		// Set as child scene so the stick is drawn over the level.
		this.scene.setChildScene(analogOnScreenControl);
		// Fire button in the bottom-left, a quarter of the height above the bottom edge.
		this.Tir = new Sprite(0,CAMERA_HAUTEUR-CAMERA_HAUTEUR/4,pad_tir,vbom){
		@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A shot needs no bullet in flight, at least one round, and 1.42 s since the
				// previous shot. The handler sees every touch event on the button, and these flags
				// keep a held or repeated touch from firing again too soon.
				if(balle_deja==false&&nombre_balle>0&&tempsentredeuxballe==true){
					total_balleutilise++;
					balle_deja=true;
					tempsentredeuxballe=false;
					// Cooldown: shooting is allowed again 1.4242424 s after this shot.
					scene.registerUpdateHandler(new TimerHandler(1.4242424f, false,new ITimerCallback(){
						public void onTimePassed(TimerHandler pTimerHandler) {
							tempsentredeuxballe=true;
							
	
						}}));
					// Ammo text is rebuilt after the decrement; e.g. 3 rounds show as 2.
					nombre_balle--;
					String balles = ""+nombre_balle;
					scene.detachChild(nombre_munition);
				
					nombre_munition= new Text(CAMERA_LARGEUR-CAMERA_LARGEUR/10+3*munition1.getWidth(), CAMERA_HAUTEUR/35, font2  , balles , vbom);
					scene.attachChild(nombre_munition);
					
					// Aim comes from the character's current frame, the last frame of each walk:
					// 11 up, 5 left, 2 down, 8 right. Any other frame keeps the previous
					// directionballe, so a first shot from frame 0 flies down.
					if(perso.getCurrentTileIndex()==11){
						directionballe=0;
					}
					if(perso.getCurrentTileIndex()==5){
						directionballe=1;
					}
					if(perso.getCurrentTileIndex()==2){
						directionballe=2;
					}
					if(perso.getCurrentTileIndex()==8){
						directionballe=3;
					}
					
					// Bullet texture matches its direction; it starts at the character's top-left,
					// a fifth of the region size scaled by 3.
					if (directionballe==0){	
					 balle1= new Sprite(perso.getX(),perso.getY(),ballenord.getWidth()/5,ballenord.getHeight()/5,ballenord,vbom);
					}
					if (directionballe==1){
						balle1= new Sprite(perso.getX(),perso.getY(),balleouest.getWidth()/5,balleouest.getHeight()/5,balleouest,vbom);
					}
					
					if (directionballe==2){
						balle1= new Sprite(perso.getX(),perso.getY(),ballesud.getWidth()/5,ballesud.getHeight()/5,ballesud,vbom);
					}
					if (directionballe==3){
						balle1= new Sprite(perso.getX(),perso.getY(),balleest.getWidth()/5,balleest.getHeight()/5,balleest,vbom);
					}
					balle1.setScale(3);

					scene.attachChild(balle1);
					
					// Moves the bullet vitesseballe pixels every 0.01 s; e.g. at speed 5 it
					// crosses a 1280-pixel screen in 256 ticks, about 2.56 s.
					mouvement_balle = new TimerHandler(0.01f, true,new ITimerCallback(){
						
						public void onTimePassed(TimerHandler pTimerHandler) {
							if(directionballe == 0){
								balle1.setPosition(balle1.getX(),balle1.getY()-vitesseballe);
							}
							if(directionballe == 1){
								balle1.setPosition(balle1.getX()-vitesseballe,balle1.getY());
							}
							if(directionballe == 2){
								balle1.setPosition(balle1.getX(),balle1.getY()+vitesseballe);
							}
							if(directionballe == 3){
								balle1.setPosition(balle1.getX()+vitesseballe,balle1.getY());
							}
							// Leaving the screen frees the fire button, removes the bullet and
							// turns off the repeat.
							if (balle1.getX()<0 || balle1.getX()>CAMERA_LARGEUR ||balle1.getY()<0 || balle1.getY()>CAMERA_HAUTEUR){
								balle_deja=false;
								scene.detachChild(balle1);
								mouvement_balle.setAutoReset(false);
							}
					// Hitting an active enemy counts the kill, frees the fire button, removes the
					// bullet, hides and deactivates the enemy and drops its coin where it stood.
					if (balle1.collidesWith(mob1)&&mob1actif==true){
						total_ennemitue++;
						balle_deja=false;
						
						scene.detachChild(balle1);
						mob1.setAlpha(0);
						mob1actif=false;
						piece1.setPosition(mob1.getX(),mob1.getY());
						piece1.setAlpha(1);
						piece1actif=true;
				
						
						
						mouvement_balle.setAutoReset(false);
						
						
						
						// Respawn restores only visibility and the active flag; the enemy kept
						// walking while hidden, so it returns wherever it has moved.
						TimerHandler respawn1 = new TimerHandler(15f, false,new ITimerCallback(){
							
							public void onTimePassed(TimerHandler pTimerHandler) {
								mob1.setAlpha(1);
								mob1actif=true;
							
	
								
							}});
						scene.registerUpdateHandler(respawn1);
						
					}
							// Same handling for the second enemy, dropping piece2.
							if (balle1.collidesWith(mob2)&&mob2actif==true){
								total_ennemitue++;
								balle_deja=false;
								
								scene.detachChild(balle1);
								mob2.setAlpha(0);
								mob2actif=false;
								piece2.setPosition(mob2.getX(),mob2.getY());
								piece2.setAlpha(1);
								piece2actif=true;
						
								mouvement_balle.setAutoReset(false);
								
								TimerHandler respawn2 = new TimerHandler(15f,false,new ITimerCallback(){
									
									public void onTimePassed(TimerHandler pTimerHandler) {
										mob2.setAlpha(1);
										mob2actif=true;
									

										
									}
								});
							scene.registerUpdateHandler(respawn2);
							}
							
							// Same handling for the third enemy, dropping piece3.
							if (balle1.collidesWith(mob3)&&mob3actif==true){
								total_ennemitue++;
								balle_deja=false;
								
								scene.detachChild(balle1);
								mob3.setAlpha(0);
								mob3actif=false;
								piece3.setPosition(mob3.getX(),mob3.getY());
								piece3.setAlpha(1);
								piece3actif=true;
								
								
								mouvement_balle.setAutoReset(false);
								TimerHandler respawn3 = new TimerHandler(15f,false,new ITimerCallback(){
									
									public void onTimePassed(TimerHandler pTimerHandler) {
										mob3.setAlpha(1);
										mob3actif=true;
											
									}
								});
							scene.registerUpdateHandler(respawn3);
							}
							}
					});	
					scene.registerUpdateHandler(mouvement_balle);				
			
				}
				// Consumes every touch on the button, whether or not a shot was fired.
				return true;
			}
		};
		// Registering the touch area routes touches on the button to onAreaTouched; binding on
		// action down keeps the rest of a touch that began on the button going to it.
		this.scene.registerTouchArea(Tir);
		this.scene.setTouchAreaBindingOnActionDownEnabled(true);
		// Drawn at 80 % size and half transparent.
		this.Tir.setScale(0.8f);
		this.Tir.setAlpha(0.5f);
		this.scene.attachChild(Tir);
		
				return scene;
        
	}
	/**
	 * Shows heart n exactly when vie is at least n: the first block hides each heart above the
	 * life count, the second shows each heart up to it. E.g. vie 4 leaves hearts 1-4 visible and
	 * 5-7 hidden; 7 or more shows all seven, 0 or less hides them all.
	 */
	public void actualiser_vie() {
		if (vie<1){
			coeur1.setAlpha(0);
		}
		if (vie<2){
			coeur2.setAlpha(0);
		}
		if (vie<3){
			coeur3.setAlpha(0);
		}
		if (vie<4){
			coeur4.setAlpha(0);
		}
		if (vie<5){
			coeur5.setAlpha(0);
		}
		if (vie<6){
			coeur6.setAlpha(0);
		}
		if (vie<7){
			coeur7.setAlpha(0);
		}
		if (vie>0){
			coeur1.setAlpha(1);
		}
		if (vie>1){
			coeur2.setAlpha(1);
		}
		if (vie>2){
			coeur3.setAlpha(1);
		}
		if (vie>3){
			coeur4.setAlpha(1);
		}
		if (vie>4){
			coeur5.setAlpha(1);
		}
		if (vie>5){
			coeur6.setAlpha(1);
		}
		if (vie>6){
			coeur7.setAlpha(1);
		}
	}
	
	/**
	 * After the base teardown, ends the whole process with System.exit(0) when the engine reports
	 * the game as loaded.
	 */
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    if (this.isGameLoaded()) {
	        System.exit(0);
	    }
	}

	/**
	 * Left empty; onCreateScene gives each timer its own anonymous callback rather than this
	 * activity.
	 */
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		
	}
	/**
	 * Only forwards to the base class.
	 */
	@Override
	public void onGameCreated() {
		super.onGameCreated();
		
	}
}
