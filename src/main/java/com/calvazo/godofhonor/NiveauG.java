/*
 * Runs one timed level of a top-down AndEngine game. The player steers a character with an
 * on-screen analog stick and has to collect 8 coins within a two-minute clock. Coins come from
 * shooting any of three wandering enemies or from a randomly placed box, which can also hold ammo,
 * a shield, a heart or extra time. The engine calls onCreateEngineOptions, onCreateResources and
 * onCreateScene in that order. onCreateScene builds every sprite and wires the timers, the stick
 * listener and the fire button. Those callbacks share the counters and the many boolean "actif"
 * flags declared as fields, because hidden sprites are only made transparent and stay attached to
 * the scene. When the clock runs out the level opens Gagne with statistics if at least 8 coins
 * were gathered and a life remains; otherwise, or when lives reach zero, it returns to Choix.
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
 * As a SimpleBaseGameActivity, the engine calls the three onCreate methods below in a fixed order.
 * The scene code relies on the camera size set in the first and on the fonts and texture regions
 * loaded in the second. The class also implements ITimerCallback, but every TimerHandler created
 * here is given its own anonymous callback.
 */
public class NiveauG extends SimpleBaseGameActivity implements ITimerCallback {
	//mes varibales générale
        Context context = this;
	/**
	 * Filled from the display's pixel width in onCreateEngineOptions. Nearly every position in the
	 * scene is computed from it and from CAMERA_HAUTEUR, so the layout follows the device size
	 * instead of fixed coordinates.
	 */
	private int CAMERA_LARGEUR; //largeur de la caméra
	private int CAMERA_HAUTEUR; //hauteur de la caméra
	protected VertexBufferObjectManager vbom; 
	Scene scene;
	private Camera camera;
	/**
	 * onCreateScene adds the stored "vies" bonus to this. The heart pickup caps it at 3 +
	 * viesbonus. Only seven heart sprites exist, so actualiser_vie can show at most seven lives
	 * however high this goes.
	 */
	int vie = 3; //vies de base
	int viesbonus; //nombre de vies bonus du joueur
			//importation des images que l'on va utiliser
	private TextureRegion sol;
	/**
	 * Sliced as 3 columns by 4 rows, so it holds frames 0 to 11. The code animates rows of three
	 * frames: 0-2 when facing south, 3-5 west, 6-8 east and 9-11 north.
	 */
	TiledTextureRegion personnage;
	private TextureRegion mOnScreenControlBaseTextureRegion;
	private TextureRegion mOnScreenControlKnobTextureRegion;
	private BitmapTextureAtlas mOnScreenControlTexture;
	private TextureRegion arbre;
	/**
	 * Uses the same 3 by 4 frame layout as personnage and is shared by all three enemy sprites, so
	 * their walk animations use the same frame ranges as the player's.
	 */
	TiledTextureRegion ennemi1;
	private TextureRegion piece;
	private TextureRegion coeur;
	private TextureRegion pad_tir;
	private TextureRegion munition;
	private TextureRegion ballenord;
	private TextureRegion ballesud;
	private TextureRegion balleest;
	private TextureRegion balleouest;
	private TextureRegion boite;
	private TextureRegion boitemunitions;
	private TextureRegion bouclier;
	private TextureRegion sablier;
				//déclaration des images pour le sol	
	BitmapTextureAtlas textureImage;
	BitmapTextureAtlas textureImage2; //Perso
	BitmapTextureAtlas textureImage3; //Arbre
	BitmapTextureAtlas textureImage4; //Ennemi
	BitmapTextureAtlas textureImage5; //Piece
	BitmapTextureAtlas textureImage6;
	BitmapTextureAtlas textureImage7; //Coeur
	BitmapTextureAtlas textureImage8; //bouton de tir
	BitmapTextureAtlas textureImage9; //munition
	BitmapTextureAtlas textureImage10; //nord
	BitmapTextureAtlas textureImage11; //sud
	BitmapTextureAtlas textureImage12; //est
	BitmapTextureAtlas textureImage13; //ouest
	BitmapTextureAtlas textureImage14; //boite
	BitmapTextureAtlas textureImage15; //boitemunitions
	BitmapTextureAtlas textureImage16; //bouclier
	BitmapTextureAtlas textureImage17; //sablier
	BitmapTextureAtlas textureImage18;
		//Declaration sprites et autres
	AnimatedSprite mob1; 
	AnimatedSprite mob2;
	AnimatedSprite mob3;
	AnimatedSprite perso;
	private AnalogOnScreenControl analogOnScreenControl;
	Sprite piece1;
	Sprite piece2;
	Sprite piece3;
	Sprite piece4;
	Sprite piecea;
	Sprite coeur1;
	Sprite coeur2;
	Sprite coeur3;
	Sprite coeur4;
	Sprite coeur5;
	Sprite coeur6;
	Sprite coeur7;
	Sprite Tir;
	Sprite munition1;
	Sprite balle1;
	Sprite boite1;
	Sprite coeurbonus;
	Sprite bonusmunition1;
	Sprite bonusbouclier1;
	Sprite bouclier1;
	Sprite bonussablier;
	Sprite fleche1;
	/**
	 * Rebuilt as a new Text object each time nombre_balle changes: the old one is detached and a
	 * fresh one attached at the same spot.
	 */
	Text nombre_munition;
	Text chrono;
	Text chrono2;
	TimerHandler mouvement_balle;
	Text duree_bouclier;
	TimerHandler gestionbouclier;
		//Déclaration des fonts pour le texte
	Font font;
	Font font2;
	Font font3;
		//Déclarations des arbres pour les collisons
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
		//divers variables
        int vitesseballe;
	/**
	 * Starts at 3 plus the stored "balledebut" preference. A shot lowers it by one, an ammo pickup
	 * raises it by one, and firing is refused while it is 0.
	 */
	int nombre_balle = 0; //nombre de balles possédée par le joueur
	/**
	 * Multiplied by the stick's x and y values on each control update. With the default of 2 and
	 * the knob fully right (pValueX = 1), the character moves 2 pixels to the right per call.
	 */
	float vitesseperso; //vitesse avec laquelle se déplace le joueur
	/**
	 * Counts down once per second while a shield is active. The shield ends when it reaches 0.
	 */
	int temps_bouclier; //temps où le joueur profite des bonus bouclier
	/**
	 * Set in onCreateScene to the stored "immunite" bonus plus 10. With no bonus, a shield lasts
	 * 10 seconds.
	 */
	int temps_bouclierbase; //temps par défaut ou le bouclier intéragit
	int temps_bouclierbonus; //temps bonus gagné par defaut
	/**
	 * Ticks of the enemy timer since mob1 last picked a direction. At 100 a new direction is drawn
	 * and this resets to 0. When mob1 bumps into a tree it is set to 99, so the very next tick
	 * draws a new direction.
	 */
	int compteur = 0; //compteur qui va permettre de changer la direction des déplacements des ennemis
	int compteur2 = 0; //idem
	int compteur3 = 0; //idem
	/**
	 * Facing code computed from the stick angle: 0 north, 1 west, 2 south, 3 east. It selects
	 * which row of character frames is animated.
	 */
	int direction = 3; //direction du joueur, par défaut il regarde vers l'est
	/**
	 * Uses the same codes as direction, but it is set at fire time from the character's current
	 * frame. It keeps its previous value when that frame is not one of the four it checks.
	 */
	int directionballe = 2; //direction de la balle, par défaut la balle part vers le sud
	/**
	 * Enemy direction codes differ from the player's: 1 moves +x, 2 moves -x, 3 moves -y and 4
	 * moves +y.
	 */
	int direction1 = 3; //direction de l'ennemi 1
	int direction2 = 3; //idem
	int direction3 = 3; //idem
	/**
	 * Set to false when a hit costs a life and back to true 1.4242424 s later. During that window,
	 * touching an enemy costs nothing more.
	 */
	boolean temps_ecoule = true; //pour vérifier qu'on perd des vies qu'à intervalle de temps régulier
	/**
	 * balle1 and mouvement_balle are single fields, so this flag keeps at most one ball in flight.
	 * It is cleared when the ball leaves the screen or hits an active enemy.
	 */
	boolean balle_deja = false; //si la balle a déjà été lance
	/**
	 * A killed enemy is only made transparent and keeps walking. Hits, damage and coin drops test
	 * these flags instead of the sprite's visibility, because collidesWith works on geometry
	 * whatever the alpha is.
	 */
	boolean mob1actif = true; //mob 1 toujours en vie
	boolean mob2actif = true; //mob 2 toujours en vie
	boolean mob3actif = true; //mob 3 toujours en vie
	/**
	 * Coin sprites stay attached at all times and only their alpha changes. This flag is what
	 * makes a coin collectable; without it, an invisible coin parked at (0, 0) could be picked up.
	 */
	boolean piece1actif = false; //piece du mob 1 disparu
	boolean piece2actif = false; //piece du mob 2 disparu
	boolean piece3actif = false; //piece du mob 3 disparu
	boolean piece4actif = false; //piece de la boite disparu
	boolean boite1actif = true; //boite visible
	/**
	 * Each bonus has a single sprite and a single flag. A new box result of the same kind moves
	 * the existing sprite instead of adding a second one.
	 */
	boolean bonusmunitionactif = false; //bonus masunition indisponible
	boolean bonusbouclieractif = false; //bonus bouclier indisponible
	boolean coeurbonusactif = false; //bonus coeur indisponible
	boolean bonussablieractif = false; //bonus sablier indisponible
	String perdutexte = "";
	String gagnetexte = "";
	/**
	 * Can rise above 120, because each hourglass adds 15 seconds. The clock text handles values
	 * over 120.
	 */
	int temps = 120; //temps restant avant la fin du niveau, en secondes
	int pieces = 0; //nombre de pieces déjà récupéré par le joueur
	/**
	 * Set by the first defeat transition after lives reach zero, so the delayed switch to Choix
	 * happens only once even if several defeat timers were registered.
	 */
	boolean jeu_fini = false; //si on a fini le jeu ou non
	boolean etatbouclier = false;
	/**
	 * Cleared when a shot is fired and restored 1.4242424 s later by a one-shot timer. It enforces
	 * a minimum gap between shots even when the previous ball ends early.
	 */
	boolean tempsentredeuxballe = true; //variable pour ne pas pouvoir tire à une grande vitesse
	boolean vieperdu = false; //si le joueur a perdu une vie, envoyé à l'écran Gagne
	/**
	 * The win check compares pieces against this value, and the coin counter text displays it.
	 */
	int piecestotal = 8; //variable pour récuperer le nombre de pieces à ramasser pour gagner le niveau
	/**
	 * This and the following totals only count events. They are sent as Intent extras when the
	 * level is won.
	 */
	int total_ennemitue = 0; //compteur d'ennemis tués envoyé à l'écran Gagne
	int total_pieceramasse = 0; //compteur de pieces ramassé envoyé à l'écran Gagne
	int total_bouclierramasse = 0; //idem
	int total_coeurramasse = 0; //idem
	int total_balleutilise = 0; //idem
	int total_sablierramasse = 0; //idem
	int total_boiteramasse = 0; //idem
	@Override
	public EngineOptions onCreateEngineOptions() { //création de l'option 
	    CAMERA_LARGEUR = getResources().getDisplayMetrics().widthPixels;
	    CAMERA_HAUTEUR = getResources().getDisplayMetrics().heightPixels;
	    camera = new Camera(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR);
	    // The first argument requests fullscreen. RatioResolutionPolicy keeps the screen's own
	    // aspect ratio, since it is given the same width and height as the camera.
	    EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_LARGEUR, CAMERA_HAUTEUR), camera);
	    return options; 
	}
	 
	@Override
	protected void onCreateResources() { //debut de la création des ressources soit les images et les fonts
		// Both text sizes come from dimension resources, so they can differ by screen density or
		// configuration without code changes.
		float taille_texte = getResources().getDimension(R.dimen.taille_texte_accueil); //taille du texte pour le nombre de piece et le chrono
		float taille_texte2 = getResources().getDimension(R.dimen.taille_texte_perdu); //idem mais texte du perdu cette fois
		// Makes the "RobotoSlab.ttf" names below resolve under the assets "font/" folder.
		FontFactory.setAssetBasePath("font/");
		// All three fonts use the same typeface. font (yellow) draws the clock and coin counter,
		// font2 (white, same size) draws the ammo and shield numbers, and font3 (yellow, larger
		// size) draws the win and lose messages.
		font = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.YELLOW); //création de la font de la taille standard qui sera en Jaune
		font.load();
		font2 = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte, true,  Color.WHITE);//idem mais en blanc cette fois
		font2.load();
		font3 = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte2, true, Color.YELLOW);//idem avec texte original mais cette fois la taille EXTRA
		font3.load();
	    textureImage = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
	    sol = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage, this, "Gfx/sol.png", 0, 0);
	    getEngine().getTextureManager().loadTexture(this.textureImage);
	 
	    // The stored preferences decide which character sheet is loaded here, and later the speed,
	    // lives, ammo, ball speed and shield bonuses.
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this); //preférences pour recuperer quelles sont le perso choisit et ce que c'est et aussi d'autres préférences necessaires
	    int perso = preferences.getInt("perso", 0);
	    // A single 128 by 256 atlas receives whichever character sheet is selected below.
	    textureImage2 = new BitmapTextureAtlas(this.getTextureManager(), 128, 256, TextureOptions.BILINEAR);
	    // Only stored values 1 to 12 select a sheet. The default of 0, or any other value, matches
	    // none of the branches, and no region is created here.
	    if(perso == 1)
	    personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso1.png", 0, 0, 3, 4);
	    if(perso == 2)
	    personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso2.png", 0, 0, 3, 4);
	    if(perso == 3)
	    personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso3.png", 0, 0, 3, 4);
	    if(perso == 4)
	    personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso4.png", 0, 0, 3, 4);
	    if(perso == 5)
		personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso5.png", 0, 0, 3, 4);
	    if(perso == 6)
	    personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso6.png", 0, 0, 3, 4);
	    if(perso == 7)
	    personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso7.png", 0, 0, 3, 4);
	    if(perso == 8)
	    personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso8.png", 0, 0, 3, 4);
	    if(perso == 9)
	    personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso9.png", 0, 0, 3, 4);
	    if(perso == 10)
	    personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso10.png", 0, 0, 3, 4);
	    if(perso == 11)
	    personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso11.png", 0, 0, 3, 4);
	    if(perso == 12)
	    personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, this, "Gfx/perso12.png", 0, 0, 3, 4);
	    getEngine().getTextureManager().loadTexture(this.textureImage2);
	    
	    // Base and knob share one 256 by 128 atlas side by side: the base at x = 0 and the knob at
	    // x = 128. The premultiplied-alpha option pairs with the blend function set on the control
	    // base later.
	    this.mOnScreenControlTexture = new BitmapTextureAtlas(null, 256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "Gfx/onscreen_control_base.png", 0, 0);
	    this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "Gfx/onscreen_control_knob.png", 128, 0);
	    this.getEngine().getTextureManager().loadTexture(this.mOnScreenControlTexture);
	    
	    // One tree region is reused by every tree sprite in the scene.
	    textureImage3 = new BitmapTextureAtlas(this.getTextureManager(), 32, 64, TextureOptions.BILINEAR);
		arbre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage3, this, "Gfx/arbre.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage3);
		
		textureImage4 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		ennemi1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage4, this, "Gfx/ennemi1.png", 0, 0, 3, 4);
		getEngine().getTextureManager().loadTexture(this.textureImage4);
		
		textureImage5 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		piece = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage5, this, "Gfx/piece.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage5);
		
		textureImage7 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		coeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage7, this, "Gfx/coeur.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage7);
		
		textureImage8 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		pad_tir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage8, this, "Gfx/tirer.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage8);
		
		textureImage9 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		munition = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage9, this, "Gfx/munition.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage9);
		
		// Each ball direction has its own image and its own 68 by 68 atlas. The fire button picks
		// one of the four regions from directionballe.
		textureImage10 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		ballenord = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage10, this, "Gfx/ballenord.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage10);
		
		textureImage11 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		ballesud = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage11, this, "Gfx/ballesud.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage11);
		
		textureImage12 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		balleest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage12, this, "Gfx/balleest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage12);
		
		textureImage13 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		balleouest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage13, this, "Gfx/balleouest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage13);
		
		textureImage14 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		boite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage14, this, "Gfx/boite.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage14);
		
		textureImage15 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		boitemunitions = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage15, this, "Gfx/boitemunitions.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage15);
		
		textureImage16 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		bouclier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage16, this, "Gfx/bouclier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage16);
		
		textureImage17 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		sablier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage17, this, "Gfx/sablier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage17);
		
	}
	 
	@Override
	protected Scene onCreateScene() {
        // Reads the gameplay preferences, builds all sprites and HUD elements, and registers the
        // startup timer, the stick control and the fire button. It returns the scene for the
        // engine to show.
        vbom = getVertexBufferObjectManager();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The default of 2 applies when no "vitesse" preference has been stored.
		vitesseperso = preferences.getFloat("vitesse", 2);
		temps_bouclierbonus = preferences.getInt("immunite", 0);
		temps_bouclierbase = temps_bouclierbonus + 10;
		// The ground image is stretched to the whole camera and used as the scene background, so
		// it is drawn behind every attached child.
		Sprite bg = new Sprite(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR, sol, vbom);
		scene = new Scene();
		scene.setBackground(new SpriteBackground(bg));
	    // The win and lose messages are read once here and reused when the level ends.
	    perdutexte = getResources().getString(R.string.perdu);
	    gagnetexte = getResources().getString(R.string.gagne);
	    // arbre1 to arbre7 form a vertical wall at the horizontal center, at y = 0, 2h, 4h up to
	    // 12h, where h is the tree region height. Scale 3 enlarges each tree around its center,
	    // which closes the gaps between them.
	    arbre1 = new Sprite(CAMERA_LARGEUR/2, 0, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
	    arbre1.setScale(3);

		scene.attachChild(arbre1);
		arbre2 = new Sprite(CAMERA_LARGEUR/2, arbre.getHeight()*2, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre2.setScale(3);
		scene.attachChild(arbre2);
		arbre3 = new Sprite(CAMERA_LARGEUR/2, arbre.getHeight()*4, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre3.setScale(3);
		scene.attachChild(arbre3);
		arbre4 = new Sprite(CAMERA_LARGEUR/2, arbre.getHeight()*6, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre4.setScale(3);
		scene.attachChild(arbre4);
		arbre5 = new Sprite(CAMERA_LARGEUR/2, arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre5.setScale(3);
		scene.attachChild(arbre5);
		arbre6 = new Sprite(CAMERA_LARGEUR/2, arbre.getHeight()*10, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre6.setScale(3);
		scene.attachChild(arbre6);
		arbre7 = new Sprite(CAMERA_LARGEUR/2, arbre.getHeight()*12, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre7.setScale(3);
		scene.attachChild(arbre7);
		// arbre8 to arbre11 extend the row at y = 12h to the left of center in steps of three tree
		// widths (W/2 - 3w down to W/2 - 12w). arbre12 to arbre15 mirror them to the right.
		arbre8 = new Sprite((CAMERA_LARGEUR/2)-arbre.getWidth()*3, arbre.getHeight()*12, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre8.setScale(3);
		scene.attachChild(arbre8);
		arbre9 = new Sprite((CAMERA_LARGEUR/2)-arbre.getWidth()*6, arbre.getHeight()*12, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre9.setScale(3);
		scene.attachChild(arbre9);
		arbre10 = new Sprite((CAMERA_LARGEUR/2)-arbre.getWidth()*9, arbre.getHeight()*12, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre10.setScale(3);
		scene.attachChild(arbre10);
		arbre11 = new Sprite((CAMERA_LARGEUR/2)-arbre.getWidth()*12, arbre.getHeight()*12, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre11.setScale(3);
		scene.attachChild(arbre11);
		arbre12 = new Sprite((CAMERA_LARGEUR/2)+arbre.getWidth()*3, arbre.getHeight()*12, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre12.setScale(3);
		scene.attachChild(arbre12);
		arbre13 = new Sprite((CAMERA_LARGEUR/2)+arbre.getWidth()*6, arbre.getHeight()*12, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre13.setScale(3);
		scene.attachChild(arbre13);
		arbre14 = new Sprite((CAMERA_LARGEUR/2)+arbre.getWidth()*9, arbre.getHeight()*12, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre14.setScale(3);
		scene.attachChild(arbre14);
		arbre15 = new Sprite((CAMERA_LARGEUR/2)+arbre.getWidth()*12, arbre.getHeight()*12, arbre.getWidth(), arbre.getHeight(), arbre, vbom);
		arbre15.setScale(3);
		scene.attachChild(arbre15);
		// Math.random() * W is computed first, then 20 is subtracted and 1 added, so x falls in
		// [-19, W - 19) before truncation. For W = 1280 that is -19 up to 1260. The y coordinate
		// works the same way with the height.
		int x = (int)(Math.random() * CAMERA_LARGEUR - 20 + 1);
		int y = (int)(Math.random() * CAMERA_HAUTEUR - 20 + 1);
		boite1 = new Sprite(x, y, boite.getWidth()/3, boite.getHeight()/3, boite, vbom);
		boite1.setScale(1.5f);
		// Rejection sampling: new random positions are drawn until the box overlaps none of arbre1
		// to arbre17. The later spawn loops test arbre1 to arbre29.
		while(boite1.collidesWith(arbre1) || boite1.collidesWith(arbre2) || boite1.collidesWith(arbre3) || boite1.collidesWith(arbre4) || boite1.collidesWith(arbre5) || boite1.collidesWith(arbre6) || boite1.collidesWith(arbre7) || boite1.collidesWith(arbre8) || boite1.collidesWith(arbre9) || boite1.collidesWith(arbre10) || boite1.collidesWith(arbre11) || boite1.collidesWith(arbre12) || boite1.collidesWith(arbre13) || boite1.collidesWith(arbre14) || boite1.collidesWith(arbre15) || boite1.collidesWith(arbre16) || boite1.collidesWith(arbre17)){ 
			x = (int)(Math.random() * CAMERA_LARGEUR - 20 + 1);
			y = (int)(Math.random() * CAMERA_HAUTEUR - 20 + 1);
			boite1.setPosition(x, y);
		}
		scene.attachChild(boite1);
		// The four coins start invisible at (0, 0). A kill or a box pickup later moves them and
		// sets alpha 1 together with their actif flag.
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
		// Hearts sit in one row at x = piece1.getWidth() times 2, 6, 10 and so on up to 26,
		// stepping four unscaled coin widths apart. They share the coin height as their y.
		coeur1 = new Sprite(piece1.getWidth() * 2, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur1.setScale(3);
		scene.attachChild(coeur1);
		coeur2 = new Sprite(piece1.getWidth() * 6, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur2.setScale(3);
		scene.attachChild(coeur2);
		coeur3 = new Sprite(piece1.getWidth() * 10, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur3.setScale(3);
		scene.attachChild(coeur3);
		coeur4 = new Sprite(piece1.getWidth() * 14, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur4.setScale(3);
		scene.attachChild(coeur4);
		coeur5 = new Sprite(piece1.getWidth() * 18, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur5.setScale(3);
		scene.attachChild(coeur5);
		coeur6 = new Sprite(piece1.getWidth() * 22, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur6.setScale(3);
		scene.attachChild(coeur6);
		coeur7 = new Sprite(piece1.getWidth() * 26, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, coeur, vbom);
		coeur7.setScale(3);
		scene.attachChild(coeur7);
        // The stored bonus lives are added to the base of 3. actualiser_vie runs only after all
        // seven hearts exist, because it touches each of them.
        viesbonus = preferences.getInt("vies", 0);
		vie = vie + viesbonus;
		actualiser_vie();
		// Ammo icon placed one tenth of the width from the right edge. The ammo count text and the
		// shield icon below it are aligned from this sprite's size.
		munition1 = new Sprite(CAMERA_LARGEUR - (CAMERA_LARGEUR/10), CAMERA_HAUTEUR/20, munition.getWidth()/10, munition.getHeight()/10, munition, vbom);
		munition1.setScale(4.5f);
		scene.attachChild(munition1);
		// Placed five icon heights below the ammo icon and kept transparent. The shield pickup
		// shows it, and the shield countdown hides it again.
		bouclier1 = new Sprite(CAMERA_LARGEUR - (CAMERA_LARGEUR/10), (CAMERA_HAUTEUR/20) + (munition1.getHeight()*5), bouclier.getWidth()/10, bouclier.getHeight()/10, bouclier, vbom);
		bouclier1.setScale(5);
		bouclier1.setAlpha(0);
		scene.attachChild(bouclier1);
		// The four box rewards are created once, hidden, and later moved to random spots when the
		// box yields them.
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
		bonussablier = new Sprite(0, 0, bouclier.getWidth()/2, bouclier.getHeight()/2, sablier, vbom);
		bonussablier.setScale(1.3f);
		bonussablier.setAlpha(0);
		scene.attachChild(bonussablier);
		// Starting ammo is 3 plus "balledebut". Ball speed is 5 plus "vitesseballe". Both default
		// to the base values when unset.
		int balle = preferences.getInt("balledebut", 0);
		nombre_balle = balle + 3;
		int vitesseballe1 = preferences.getInt("vitesseballe", 0);
		vitesseballe = vitesseballe1 + 5;
		String balles = "" + nombre_balle;
		// Drawn three ammo icon widths to the right of the icon, in white.
		nombre_munition = new Text(CAMERA_LARGEUR - (CAMERA_LARGEUR/10) + munition1.getWidth()*3, CAMERA_HAUTEUR/35, font2, balles, vbom);
	    scene.attachChild(nombre_munition);
		// The character starts at the horizontal center, one fourteenth of the height above the
		// bottom edge, on frame 0.
		perso = new perso(CAMERA_LARGEUR/2, (CAMERA_HAUTEUR-(CAMERA_HAUTEUR/14)), personnage.getWidth(), personnage.getHeight(), personnage, vbom);
        perso.setScale(2);
		perso.setCurrentTileIndex(0);
		scene.attachChild(perso);
		// An invisible strip 5 pixels high, as wide as the character and scaled by 2. Tree
		// collisions test this strip instead of the full sprite, so only a thin band at the
		// sprite's position blocks movement.
		centre = new Rectangle(perso.getX(), perso.getY(), perso.getWidth(), 5f, vbom);
		centre.setAlpha(0);
		centre.setScale(2f);
		scene.attachChild(centre);
		// Enemies start near the left edge at mid-height, near the right edge at mid-height, and
		// at one third of the width near the top. Each gets its own invisible 5-pixel strip for
		// tree tests.
		mob1 = new perso(10, CAMERA_HAUTEUR/2, ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom);
        mob1.setScale(3);
		mob1.setCurrentTileIndex(0);
		centremob1 = new Rectangle(mob1.getX(), mob1.getY(), mob1.getWidth(), 5f, vbom);
		centremob1.setAlpha(0);
		scene.attachChild(centremob1);
		scene.attachChild(mob1);
		mob2 = new perso(CAMERA_LARGEUR-10, CAMERA_HAUTEUR/2, ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom);
        mob2.setScale(3);
		mob2.setCurrentTileIndex(0);
		centremob2 = new Rectangle(mob2.getX(), mob2.getY(), mob2.getWidth(), 5f, vbom);
		centremob2.setAlpha(0);
		scene.attachChild(centremob2);
		scene.attachChild(mob2);
		mob3 = new perso(CAMERA_LARGEUR/3, 15, ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom);
        mob3.setScale(3);
		mob3.setCurrentTileIndex(0);
		centremob3 = new Rectangle(mob3.getX(), mob3.getY(), mob3.getWidth(), 5f, vbom);	
		centremob3.setAlpha(0);
		scene.attachChild(centremob3);
		scene.attachChild(mob3);
		// A one-shot 0.42 s delay before enemy movement, the coin counter and the clock start. The
		// stick and fire button are live right away, because they are set up outside this
		// callback.
		TimerHandler demarrage = new TimerHandler(0.42f, false, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Enemies move 1 pixel per tick on either axis.
				int vitessemob = 1;
				// Ticks every 0.008 s and moves all three enemies in turn. Each enemy has its own
				// counter, direction and strip, with identical logic.
				TimerHandler direction_enemi = new TimerHandler(0.008f, true, new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) { //gestion des mobs
						compteur = compteur + 1;
						// The redraw loop accepts a direction only if it leaves 100 pixels of room
						// toward the screen edge it heads for. For example, direction 1 (+x) is
						// rejected while mob1's x is at or beyond W - 100.
						if(compteur == 100) {
							boolean ok = false;
							while(ok == false) {
								direction1 = (int)(Math.random() * 4 + 1);
								if(direction1 == 1 && mob1.getX() < CAMERA_LARGEUR-100){
									ok = true;
								}
								if(direction1 == 2 && mob1.getX() > 100 ) {
									ok = true;
								}
								if(direction1 == 3 && mob1.getY() > 100){
									ok = true;
								}
								if(direction1 == 4 && mob1.getY() < CAMERA_HAUTEUR-100){
									ok = true;
								}
							}
							compteur = 0;
						}
						// The strip is moved to the enemy before the step. The tree test therefore
						// uses the position from before this tick's move, and a blocked enemy is
						// pushed one pixel back the way it came.
						centremob1.setPosition(mob1.getX(),mob1.getY());
						// Moving +x uses frames 6 to 8. A new animation starts only when the
						// previous three-frame run has ended.
						if(direction1 == 1) {
							if(!mob1.isAnimationRunning())
								mob1.animate(new long[] {100, 100, 100}, 6, 8, false);
							if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9) && !centremob1.collidesWith(arbre10) && !centremob1.collidesWith(arbre11) && !centremob1.collidesWith(arbre12) && !centremob1.collidesWith(arbre13) && !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17) && !centremob1.collidesWith(arbre18) && !centremob1.collidesWith(arbre19) && !centremob1.collidesWith(arbre20) && !centremob1.collidesWith(arbre21) && !centremob1.collidesWith(arbre22) && !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28) && !centremob1.collidesWith(arbre29)) {
								mob1.setPosition(mob1.getX() + vitessemob, mob1.getY());
							}
							else {
								// On contact the enemy steps back one pixel. Setting the counter
								// to 99 makes the next tick choose a new direction.
								mob1.setPosition(mob1.getX() - vitessemob, mob1.getY());
								compteur = 99;
							}
						}
						if(direction1 == 2) {
							if(!mob1.isAnimationRunning())
								mob1.animate(new long[] {100, 100, 100}, 3, 5, false);
							if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9) && !centremob1.collidesWith(arbre10) && !centremob1.collidesWith(arbre11) && !centremob1.collidesWith(arbre12) && !centremob1.collidesWith(arbre13) && !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17) && !centremob1.collidesWith(arbre18) && !centremob1.collidesWith(arbre19) && !centremob1.collidesWith(arbre20) && !centremob1.collidesWith(arbre21) && !centremob1.collidesWith(arbre22) && !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28) && !centremob1.collidesWith(arbre29)) {
								mob1.setPosition(mob1.getX() - vitessemob, mob1.getY());
							}
							else{
								mob1.setPosition(mob1.getX() + vitessemob, mob1.getY());
								compteur = 99;
							}
						}
						// Moving -y uses frames 9 to 11 and moving +y uses frames 0 to 2, matching
						// the row layout of the player's sheet.
						if(direction1 == 3) {
							if(!mob1.isAnimationRunning())
								mob1.animate(new long[] {100, 100, 100}, 9, 11, false);
							if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9) && !centremob1.collidesWith(arbre10) && !centremob1.collidesWith(arbre11) && !centremob1.collidesWith(arbre12) && !centremob1.collidesWith(arbre13) && !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17) && !centremob1.collidesWith(arbre18) && !centremob1.collidesWith(arbre19) && !centremob1.collidesWith(arbre20) && !centremob1.collidesWith(arbre21) && !centremob1.collidesWith(arbre22) && !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28) && !centremob1.collidesWith(arbre29)) {
								mob1.setPosition(mob1.getX(), mob1.getY() - vitessemob);
							}
							else{
								mob1.setPosition(mob1.getX(), mob1.getY() + vitessemob);
								compteur = 99;
							}
						}
						if(direction1 == 4) {
							if(!mob1.isAnimationRunning())
								mob1.animate(new long[] {100, 100, 100}, 0, 2, false);
							if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5) && !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8) && !centremob1.collidesWith(arbre9) && !centremob1.collidesWith(arbre10) && !centremob1.collidesWith(arbre11) && !centremob1.collidesWith(arbre12) && !centremob1.collidesWith(arbre13) && !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17) && !centremob1.collidesWith(arbre18) && !centremob1.collidesWith(arbre19) && !centremob1.collidesWith(arbre20) && !centremob1.collidesWith(arbre21) && !centremob1.collidesWith(arbre22) && !centremob1.collidesWith(arbre23) && !centremob1.collidesWith(arbre24) && !centremob1.collidesWith(arbre25) && !centremob1.collidesWith(arbre26) && !centremob1.collidesWith(arbre27) && !centremob1.collidesWith(arbre28) && !centremob1.collidesWith(arbre29)) {
								mob1.setPosition(mob1.getX(), mob1.getY() + vitessemob);
							}
							else{
								mob1.setPosition(mob1.getX(), mob1.getY() - vitessemob);
								compteur = 99;
							}
						}
						// mob2 follows exactly the same rules as mob1, with compteur2, direction2
						// and centremob2.
						compteur2 = compteur2 + 1;
						if(compteur2 == 100) {
							boolean ok = false;
							while(ok == false) {
								direction2 = (int)(Math.random() * 4 + 1);
								if(direction2 == 1 && mob2.getX() < CAMERA_LARGEUR-100){
									ok = true;
								}
								if(direction2 == 2 && mob2.getX() > 100 ) {
									ok = true;
								}
								if(direction2 == 3 && mob2.getY() > 100){
									ok = true;
								}
								if(direction2 == 4 && mob2.getY() < CAMERA_HAUTEUR-100){
									ok = true;
								}
							}
							compteur2 = 0;
						}
						centremob2.setPosition(mob2.getX(),mob2.getY());
						if(direction2 == 1) {
							if(!mob2.isAnimationRunning())
								mob2.animate(new long[] {100, 100, 100}, 6, 8, false);
							if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9) && !centremob2.collidesWith(arbre10) && !centremob2.collidesWith(arbre11) && !centremob2.collidesWith(arbre12) && !centremob2.collidesWith(arbre13) && !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17) && !centremob2.collidesWith(arbre18) && !centremob2.collidesWith(arbre19) && !centremob2.collidesWith(arbre20) && !centremob2.collidesWith(arbre21) && !centremob2.collidesWith(arbre22) && !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28) && !centremob2.collidesWith(arbre29)) {
								mob2.setPosition(mob2.getX() + vitessemob, mob2.getY());
							}
							else{
								mob2.setPosition(mob2.getX() - vitessemob, mob2.getY());
								compteur2 = 99;
							}
						}
						if(direction2 == 2) {
							if(!mob2.isAnimationRunning())
								mob2.animate(new long[] {100, 100, 100}, 3, 5, false);
							if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9) && !centremob2.collidesWith(arbre10) && !centremob2.collidesWith(arbre11) && !centremob2.collidesWith(arbre12) && !centremob2.collidesWith(arbre13) && !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17) && !centremob2.collidesWith(arbre18) && !centremob2.collidesWith(arbre19) && !centremob2.collidesWith(arbre20) && !centremob2.collidesWith(arbre21) && !centremob2.collidesWith(arbre22) && !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28) && !centremob2.collidesWith(arbre29)) {
								mob2.setPosition(mob2.getX() - vitessemob, mob2.getY());
							}
							else{
								mob2.setPosition(mob2.getX() + vitessemob, mob2.getY());
								compteur2 = 99;
							}
						}
						if(direction2 == 3) {
							if(!mob2.isAnimationRunning())
								mob2.animate(new long[] {100, 100, 100}, 9, 11, false);
							if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9) && !centremob2.collidesWith(arbre10) && !centremob2.collidesWith(arbre11) && !centremob2.collidesWith(arbre12) && !centremob2.collidesWith(arbre13) && !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17) && !centremob2.collidesWith(arbre18) && !centremob2.collidesWith(arbre19) && !centremob2.collidesWith(arbre20) && !centremob2.collidesWith(arbre21) && !centremob2.collidesWith(arbre22) && !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28) && !centremob2.collidesWith(arbre29)) {
								mob2.setPosition(mob2.getX(), mob2.getY() - vitessemob);
							}
							else{
								mob2.setPosition(mob2.getX(), mob2.getY() + vitessemob);
								compteur2 = 99;
							}
						}
						if(direction2 == 4) {
							if(!mob2.isAnimationRunning())
								mob2.animate(new long[] {100, 100, 100}, 0, 2, false);
							if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5) && !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8) && !centremob2.collidesWith(arbre9) && !centremob2.collidesWith(arbre10) && !centremob2.collidesWith(arbre11) && !centremob2.collidesWith(arbre12) && !centremob2.collidesWith(arbre13) && !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17) && !centremob2.collidesWith(arbre18) && !centremob2.collidesWith(arbre19) && !centremob2.collidesWith(arbre20) && !centremob2.collidesWith(arbre21) && !centremob2.collidesWith(arbre22) && !centremob2.collidesWith(arbre23) && !centremob2.collidesWith(arbre24) && !centremob2.collidesWith(arbre25) && !centremob2.collidesWith(arbre26) && !centremob2.collidesWith(arbre27) && !centremob2.collidesWith(arbre28) && !centremob2.collidesWith(arbre29)) {
								mob2.setPosition(mob2.getX(), mob2.getY() + vitessemob);
							}
							else{
								mob2.setPosition(mob2.getX(), mob2.getY() - vitessemob);
								compteur2 = 99;
							}
						}
						// mob3 follows the same rules with compteur3, direction3 and centremob3.
						compteur3 = compteur3 + 1;
						if(compteur3 == 100) {
							boolean ok = false;
							while(ok == false) {
								direction3 = (int)(Math.random() * 4 + 1);
								if(direction3 == 1 && mob3.getX() < CAMERA_LARGEUR-100){
									ok = true;
								}
								if(direction3 == 2 && mob3.getX() > 100 ) {
									ok = true;
								}
								if(direction3 == 3 && mob3.getY() > 100){
									ok = true;
								}
								if(direction3 == 4 && mob3.getY() < CAMERA_HAUTEUR-100){
									ok = true;
								}
							}
							compteur3 = 0;
						}
						centremob3.setPosition(mob3.getX(),mob3.getY());
						if(direction3 == 1) {
							if(!mob3.isAnimationRunning())
								mob3.animate(new long[] {100, 100, 100}, 6, 8, false);
							if(!centremob3.collidesWith(arbre1) && !centremob3.collidesWith(arbre2) && !centremob3.collidesWith(arbre3) && !centremob3.collidesWith(arbre4) && !centremob3.collidesWith(arbre5) && !centremob3.collidesWith(arbre6) && !centremob3.collidesWith(arbre7) && !centremob3.collidesWith(arbre8) && !centremob3.collidesWith(arbre9) && !centremob3.collidesWith(arbre10) && !centremob3.collidesWith(arbre11) && !centremob3.collidesWith(arbre12) && !centremob3.collidesWith(arbre13) && !centremob3.collidesWith(arbre14) && !centremob3.collidesWith(arbre15) && !centremob3.collidesWith(arbre16) && !centremob3.collidesWith(arbre17) && !centremob3.collidesWith(arbre18) && !centremob3.collidesWith(arbre19) && !centremob3.collidesWith(arbre20) && !centremob3.collidesWith(arbre21) && !centremob3.collidesWith(arbre22) && !centremob3.collidesWith(arbre23) && !centremob3.collidesWith(arbre24) && !centremob3.collidesWith(arbre25) && !centremob3.collidesWith(arbre26) && !centremob3.collidesWith(arbre27) && !centremob3.collidesWith(arbre28) && !centremob3.collidesWith(arbre29)) {
								mob3.setPosition(mob3.getX() + vitessemob, mob3.getY());
							}
							else{
								mob3.setPosition(mob3.getX() - vitessemob, mob3.getY());
								compteur3 = 99;
							}
						}
						if(direction3 == 2) {
							if(!mob3.isAnimationRunning())
								mob3.animate(new long[] {100, 100, 100}, 3, 5, false);
							if(!centremob3.collidesWith(arbre1) && !centremob3.collidesWith(arbre2) && !centremob3.collidesWith(arbre3) && !centremob3.collidesWith(arbre4) && !centremob3.collidesWith(arbre5) && !centremob3.collidesWith(arbre6) && !centremob3.collidesWith(arbre7) && !centremob3.collidesWith(arbre8) && !centremob3.collidesWith(arbre9) && !centremob3.collidesWith(arbre10) && !centremob3.collidesWith(arbre11) && !centremob3.collidesWith(arbre12) && !centremob3.collidesWith(arbre13) && !centremob3.collidesWith(arbre14) && !centremob3.collidesWith(arbre15) && !centremob3.collidesWith(arbre16) && !centremob3.collidesWith(arbre17) && !centremob3.collidesWith(arbre18) && !centremob3.collidesWith(arbre19) && !centremob3.collidesWith(arbre20) && !centremob3.collidesWith(arbre21) && !centremob3.collidesWith(arbre22) && !centremob3.collidesWith(arbre23) && !centremob3.collidesWith(arbre24) && !centremob3.collidesWith(arbre25) && !centremob3.collidesWith(arbre26) && !centremob3.collidesWith(arbre27) && !centremob3.collidesWith(arbre28) && !centremob3.collidesWith(arbre29)) {
								mob3.setPosition(mob3.getX() - vitessemob, mob3.getY());
							}
							else{
								mob3.setPosition(mob3.getX() + vitessemob, mob3.getY());
								compteur3 = 99;
							}
						}
						if(direction3 == 3) {
							if(!mob3.isAnimationRunning())
								mob3.animate(new long[] {100, 100, 100}, 9, 11, false);
							if(!centremob3.collidesWith(arbre1) && !centremob3.collidesWith(arbre2) && !centremob3.collidesWith(arbre3) && !centremob3.collidesWith(arbre4) && !centremob3.collidesWith(arbre5) && !centremob3.collidesWith(arbre6) && !centremob3.collidesWith(arbre7) && !centremob3.collidesWith(arbre8) && !centremob3.collidesWith(arbre9) && !centremob3.collidesWith(arbre10) && !centremob3.collidesWith(arbre11) && !centremob3.collidesWith(arbre12) && !centremob3.collidesWith(arbre13) && !centremob3.collidesWith(arbre14) && !centremob3.collidesWith(arbre15) && !centremob3.collidesWith(arbre16) && !centremob3.collidesWith(arbre17) && !centremob3.collidesWith(arbre18) && !centremob3.collidesWith(arbre19) && !centremob3.collidesWith(arbre20) && !centremob3.collidesWith(arbre21) && !centremob3.collidesWith(arbre22) && !centremob3.collidesWith(arbre23) && !centremob3.collidesWith(arbre24) && !centremob3.collidesWith(arbre25) && !centremob3.collidesWith(arbre26) && !centremob3.collidesWith(arbre27) && !centremob3.collidesWith(arbre28) && !centremob3.collidesWith(arbre29)) {
								mob3.setPosition(mob3.getX(), mob3.getY() - vitessemob);
							}
							else{
								mob3.setPosition(mob3.getX(), mob3.getY() + vitessemob);
								compteur3 = 99;
							}
						}
						if(direction3 == 4) {
							if(!mob3.isAnimationRunning())
								mob3.animate(new long[] {100, 100, 100}, 0, 2, false);
							if(!centremob3.collidesWith(arbre1) && !centremob3.collidesWith(arbre2) && !centremob3.collidesWith(arbre3) && !centremob3.collidesWith(arbre4) && !centremob3.collidesWith(arbre5) && !centremob3.collidesWith(arbre6) && !centremob3.collidesWith(arbre7) && !centremob3.collidesWith(arbre8) && !centremob3.collidesWith(arbre9) && !centremob3.collidesWith(arbre10) && !centremob3.collidesWith(arbre11) && !centremob3.collidesWith(arbre12) && !centremob3.collidesWith(arbre13) && !centremob3.collidesWith(arbre14) && !centremob3.collidesWith(arbre15) && !centremob3.collidesWith(arbre16) && !centremob3.collidesWith(arbre17) && !centremob3.collidesWith(arbre18) && !centremob3.collidesWith(arbre19) && !centremob3.collidesWith(arbre20) && !centremob3.collidesWith(arbre21) && !centremob3.collidesWith(arbre22) && !centremob3.collidesWith(arbre23) && !centremob3.collidesWith(arbre24) && !centremob3.collidesWith(arbre25) && !centremob3.collidesWith(arbre26) && !centremob3.collidesWith(arbre27) && !centremob3.collidesWith(arbre28) && !centremob3.collidesWith(arbre29)) {
								mob3.setPosition(mob3.getX(), mob3.getY() + vitessemob);
							}
							else{
								mob3.setPosition(mob3.getX(), mob3.getY() - vitessemob);
								compteur3 = 99;
							}
						}
					}
				});
			scene.registerUpdateHandler(direction_enemi);
			// The pieces_requise format string gets the collected count and piecestotal. It starts
			// at 0 of 8, and every coin pickup rebuilds this text with the new count.
			String pieces_requise = getResources().getString(R.string.pieces_requise, 0, piecestotal); 
			chrono2 = new Text((CAMERA_LARGEUR/2)-30, 0, font, pieces_requise, vbom); //apparition du compteur de pièces
		    scene.attachChild(chrono2);
		    // The coin icon is placed to the right of the counter text at 1.5 times the text
		    // width, so it follows the text's measured width.
		    piecea = new Sprite(chrono2.getX() + (chrono2.getWidth() * 1.5f), 1.5f * piece1.getHeight(), piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
		    piecea.setScale(3);
		    scene.attachChild(piecea);
		    // The clock is a Text that is replaced, not edited. The handler below detaches and
		    // recreates it every second.
		    chrono = new Text(CAMERA_LARGEUR/3, 0, font, "2 : 00", vbom);
		    scene.attachChild(chrono);
		// Fires every second. It formats temps, checks for the end of the level, then decrements
		// temps, so the value displayed is the one before the decrement.
		TimerHandler actualisation_chrono = new TimerHandler(1, true, new ITimerCallback() {
		 
			public void onTimePassed(TimerHandler pTimerHandler){    //Observateur lancé toutes les secondes pour actualiser le chrono et terminer le niveau quand le temps est écoulé
				scene.detachChild(chrono);
				String temps2 = "";
				// Values above 120 come from hourglass bonuses. For example, temps = 135 shows "2
				// : 15".
				if(temps > 120){
					temps2 = "2 : " + (temps - 120);
				}
				if(temps == 120){
					temps2 = "2 : 00";
				}
				// Seconds are not zero-padded: temps = 65 shows "1 : 5" and temps = 45 shows "0 :
				// 45".
				if(temps >= 60 && temps < 120){
					temps2 = "1 : " + (temps - 60);
				}
				if(temps < 60 && temps > 0){
					temps2 = "0 : " + temps;
				}
				// At 0 or below the clock stops itself and decides the outcome. The shown text is
				// "0 : 0" in this case.
				if(temps < 1){
					temps2 = "0 : 0";
					scene.unregisterUpdateHandler(pTimerHandler);
					// Winning needs at least piecestotal coins and a life left when time runs out.
					// Reaching 8 coins earlier does not end the level.
					if (pieces >= piecestotal && vie > 0){
						scene.detachChild(perso);
						Text gagne = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, gagnetexte, vbom);
					    scene.attachChild(gagne);
						// The message stays up 3 seconds before the switch, and finish() then
						// closes this level.
						TimerHandler gagne2 = new TimerHandler(3, false, new ITimerCallback() {
							public void onTimePassed(TimerHandler pTimerHandler) {
								// The extras give the level number 6, whether any life was lost,
								// and the run's counters.
								Intent intent = new Intent(NiveauG.this, Gagne.class);
				                intent.putExtra("niveau", 6);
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
						});
						scene.registerUpdateHandler(gagne2);
					}
					else{
						scene.detachChild(perso);
						Text perdu = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, perdutexte, vbom);
					    scene.attachChild(perdu);
					    // Running out of time without enough coins, or with no lives left, shows
					    // the lose message and returns to Choix after 3 seconds.
					    TimerHandler back = new TimerHandler(3, false, new ITimerCallback() {
							public void onTimePassed(TimerHandler pTimerHandler) {
								Intent intent = new Intent(NiveauG.this, Choix.class);
						        startActivity(intent);
								finish();
							}
						});
						scene.registerUpdateHandler(back);
					}
				}
				temps = temps - 1;
				chrono = new Text(CAMERA_LARGEUR/3, 0, font, temps2, vbom);
			    scene.attachChild(chrono);
			}
		});
		scene.registerUpdateHandler(actualisation_chrono);
			}
		});
		scene.registerUpdateHandler(demarrage); 
		// The 0.01f argument is the interval between onControlChange calls, and the 0 after it is
		// the maximum click duration in milliseconds. Movement, pickups and enemy damage all
		// happen inside this listener, so they are checked at the rate the control calls it.
		analogOnScreenControl = new AnalogOnScreenControl(CAMERA_LARGEUR - this.mOnScreenControlBaseTextureRegion.getWidth() * 2.5f, CAMERA_HAUTEUR - this.mOnScreenControlBaseTextureRegion.getHeight() * 1.5f, this.camera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.01f, 0, vbom, new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
	    @Override
	    public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
	        // atan2(x, y) is scaled to quarter turns and shifted by 2, then rounded modulo 4. Knob
	        // right (1, 0) gives 1 + 2 = 3 (east). Up (0, -1) gives 2 + 2 = 4, which becomes 0
	        // (north). Down (0, 1) gives 2 (south). Left (-1, 0) gives -1 + 2 = 1 (west). A
	        // centered knob (0, 0) gives 2.
	        double dirDouble = Math.atan2(pValueX, pValueY)/(Math.PI/2) + 2;
	        direction = (int) Math.round(dirDouble) % 4;
	        // The character moves only while strictly inside the margins: x between 1 and W -
	        // W/28, y between 1 and H - H/17. For W = 1280 the right limit is 1280 - 45 = 1235.
	        if(perso.getX() < CAMERA_LARGEUR-(CAMERA_LARGEUR/28) && perso.getY() < CAMERA_HAUTEUR-(CAMERA_HAUTEUR/17) && perso.getX() > 1 && perso.getY() > 1)
	        perso.setPosition(perso.getX() + vitesseperso * pValueX, perso.getY() + vitesseperso * pValueY);
	        // Once at or past a margin, the character is nudged back one pixel per call instead of
	        // moving, until it is inside again.
	        if(perso.getX() >= CAMERA_LARGEUR-(CAMERA_LARGEUR/28))
	        	perso.setPosition(perso.getX() - 1, perso.getY());
	        if(perso.getY() >= CAMERA_HAUTEUR-(CAMERA_HAUTEUR/17))
	        	perso.setPosition(perso.getX(), perso.getY() - 1);
	        if(perso.getX() <= 1)
	        	perso.setPosition(perso.getX() + 1, perso.getY());
	        if(perso.getY() <= 1)
	        	perso.setPosition(perso.getX(), perso.getY() + 1);
	        centre.setPosition(perso.getX(),perso.getY());
	        // Sliding around trees: first the vertical part of the move is undone. If the strip
	        // still touches a tree, the horizontal part is undone and the vertical part is put
	        // back. So the character keeps whichever single axis of motion is not blocked, and it
	        // is not rechecked afterwards.
	        if(centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4) || centre.collidesWith(arbre5) || centre.collidesWith(arbre6) || centre.collidesWith(arbre7) || centre.collidesWith(arbre8) || centre.collidesWith(arbre9) || centre.collidesWith(arbre10) || centre.collidesWith(arbre11) || centre.collidesWith(arbre12) || centre.collidesWith(arbre13) || centre.collidesWith(arbre14) || centre.collidesWith(arbre15) || centre.collidesWith(arbre16) || centre.collidesWith(arbre17) || centre.collidesWith(arbre18) || centre.collidesWith(arbre19) || centre.collidesWith(arbre20) || centre.collidesWith(arbre21) || centre.collidesWith(arbre22) || centre.collidesWith(arbre23) || centre.collidesWith(arbre24) || centre.collidesWith(arbre25) || centre.collidesWith(arbre26) || centre.collidesWith(arbre27) || centre.collidesWith(arbre28) || centre.collidesWith(arbre29)) {
	        	perso.setPosition(perso.getX(), perso.getY() - vitesseperso * pValueY);
	    		centre.setPosition(perso.getX(),perso.getY());
	    		if(centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4) || centre.collidesWith(arbre5) || centre.collidesWith(arbre6) || centre.collidesWith(arbre7) || centre.collidesWith(arbre8) || centre.collidesWith(arbre9) || centre.collidesWith(arbre10) || centre.collidesWith(arbre11) || centre.collidesWith(arbre12) || centre.collidesWith(arbre13) || centre.collidesWith(arbre14) || centre.collidesWith(arbre15) || centre.collidesWith(arbre16) || centre.collidesWith(arbre17) || centre.collidesWith(arbre18) || centre.collidesWith(arbre19) || centre.collidesWith(arbre20) || centre.collidesWith(arbre21) || centre.collidesWith(arbre22) || centre.collidesWith(arbre23) || centre.collidesWith(arbre24) || centre.collidesWith(arbre25) || centre.collidesWith(arbre26) || centre.collidesWith(arbre27) || centre.collidesWith(arbre28) || centre.collidesWith(arbre29)) {
	    			perso.setPosition(perso.getX() - vitesseperso * pValueX, perso.getY() + vitesseperso * pValueY);
	        	}
	        }
	        // Each coin counts only while its flag is set. Picking it up hides it, clears the
	        // flag, adds to pieces and rebuilds the counter text.
	        if(perso.collidesWith(piece1) && piece1actif){ //ramassage des pièces
	        	total_pieceramasse = total_pieceramasse + 1;
	        	NiveauG.this.piece1.setAlpha(0);
	        	pieces = pieces + 1;
	        	piece1actif = false;
	        	NiveauG.this.scene.detachChild(chrono2);
				String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal); 
				chrono2 = new Text((CAMERA_LARGEUR/2)-30, 0, font, pieces_requise, vbom);
		    	scene.attachChild(chrono2);
	        }
	        if(perso.collidesWith(piece2) && piece2actif){ //Idem
	        	total_pieceramasse = total_pieceramasse + 1;
	        	piece2actif = false;
	        	NiveauG.this.piece2.setAlpha(0);
	        	pieces = pieces + 1;
	        	NiveauG.this.scene.detachChild(chrono2);
				String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal); 
				chrono2 = new Text((CAMERA_LARGEUR/2)-30, 0, font, pieces_requise, vbom);
		    	scene.attachChild(chrono2);
	        }
	        if(perso.collidesWith(piece3) && piece3actif){ //Idem
	        	total_pieceramasse = total_pieceramasse + 1;
	        	piece3actif = false;
	        	NiveauG.this.piece3.setAlpha(0);
	        	pieces = pieces + 1;
	        	NiveauG.this.scene.detachChild(chrono2);
				String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal); 
				chrono2 = new Text((CAMERA_LARGEUR/2)-30, 0, font, pieces_requise, vbom);
		    	scene.attachChild(chrono2);
	        }
	        if(perso.collidesWith(piece4) && piece4actif){ //Idem
	        	total_pieceramasse = total_pieceramasse + 1;
	        	piece4actif = false;
	        	NiveauG.this.piece4.setAlpha(0);
	        	pieces = pieces + 1;
	        	NiveauG.this.scene.detachChild(chrono2);
				String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal); 
				chrono2 = new Text((CAMERA_LARGEUR/2)-30, 0, font, pieces_requise, vbom);
		    	scene.attachChild(chrono2);
	        }
	        // Opening the box hides it and draws one of five rewards with equal odds: 1 a coin, 2
	        // ammo, 3 a shield, 4 a heart, 5 an hourglass. The reward is placed at a random spot
	        // away from every tree.
	        if(perso.collidesWith(boite1) && boite1actif){ //ramassage de la boîte et de ce qu'elle contient
	        	total_boiteramasse = total_boiteramasse + 1;
	        	boite1actif = false;
	        	boite1.setAlpha(0);
	        	int objet = (int)(Math.random() * 5 + 1);
	        	int x2 = (int)(Math.random() * CAMERA_LARGEUR - 20 + 1);
				int y2 = (int)(Math.random() * CAMERA_HAUTEUR - 20 + 1);
				if(objet == 1) {
		        	piece4.setPosition(x2, y2);
		        	while(piece4.collidesWith(arbre1) || piece4.collidesWith(arbre2) || piece4.collidesWith(arbre3) || piece4.collidesWith(arbre4) || piece4.collidesWith(arbre5) || piece4.collidesWith(arbre6) || piece4.collidesWith(arbre7) || piece4.collidesWith(arbre8) || piece4.collidesWith(arbre9) || piece4.collidesWith(arbre10) || piece4.collidesWith(arbre11) || piece4.collidesWith(arbre12) || piece4.collidesWith(arbre13) || piece4.collidesWith(arbre14) || piece4.collidesWith(arbre15) || piece4.collidesWith(arbre16) || piece4.collidesWith(arbre17) || piece4.collidesWith(arbre18) || piece4.collidesWith(arbre19) || piece4.collidesWith(arbre20) || piece4.collidesWith(arbre21) || piece4.collidesWith(arbre22) || piece4.collidesWith(arbre23) || piece4.collidesWith(arbre24) || piece4.collidesWith(arbre25) || piece4.collidesWith(arbre26) || piece4.collidesWith(arbre27) || piece4.collidesWith(arbre28) || piece4.collidesWith(arbre29)) {
						x2 = (int)(Math.random() * CAMERA_LARGEUR - 20 + 1);
						y2 = (int)(Math.random() * CAMERA_HAUTEUR - 20 + 1);
		    			piece4.setPosition(x2, y2);
		    		}
		        	piece4.setAlpha(1);
		        	piece4actif = true;
				}
				// The ammo reward reuses bonusmunition1. If an earlier one was never collected, it
				// is simply moved.
				if(objet == 2) {
					bonusmunitionactif = true;
					bonusmunition1.setPosition(x2, y2);
		        	while(bonusmunition1.collidesWith(arbre1) || bonusmunition1.collidesWith(arbre2) || bonusmunition1.collidesWith(arbre3) || bonusmunition1.collidesWith(arbre4) || bonusmunition1.collidesWith(arbre5) || bonusmunition1.collidesWith(arbre6) || bonusmunition1.collidesWith(arbre7) || bonusmunition1.collidesWith(arbre8) || bonusmunition1.collidesWith(arbre9) || bonusmunition1.collidesWith(arbre10) || bonusmunition1.collidesWith(arbre11) || bonusmunition1.collidesWith(arbre12) || bonusmunition1.collidesWith(arbre13) || bonusmunition1.collidesWith(arbre14) || bonusmunition1.collidesWith(arbre15) || bonusmunition1.collidesWith(arbre16) || bonusmunition1.collidesWith(arbre17) || bonusmunition1.collidesWith(arbre18) || bonusmunition1.collidesWith(arbre19) || bonusmunition1.collidesWith(arbre20) || bonusmunition1.collidesWith(arbre21) || bonusmunition1.collidesWith(arbre22) || bonusmunition1.collidesWith(arbre23) || bonusmunition1.collidesWith(arbre24) || bonusmunition1.collidesWith(arbre25) || bonusmunition1.collidesWith(arbre26) || bonusmunition1.collidesWith(arbre27) || bonusmunition1.collidesWith(arbre28) || bonusmunition1.collidesWith(arbre29)) {
						x2 = (int)(Math.random() * CAMERA_LARGEUR - 20 + 1);
						y2 = (int)(Math.random() * CAMERA_HAUTEUR - 20 + 1);
						bonusmunition1.setPosition(x2, y2);
		    		}
					bonusmunition1.setAlpha(1);
				}
				// The shield reward is placed the same way. Its flag is set before the spot is
				// chosen, which has no effect until the next control update.
				if(objet == 3) {
					bonusbouclieractif = true;
					bonusbouclier1.setPosition(x2, y2);
		        	while(bonusbouclier1.collidesWith(arbre1) || bonusbouclier1.collidesWith(arbre2) || bonusbouclier1.collidesWith(arbre3) || bonusbouclier1.collidesWith(arbre4) || bonusbouclier1.collidesWith(arbre5) || bonusbouclier1.collidesWith(arbre6) || bonusbouclier1.collidesWith(arbre7) || bonusbouclier1.collidesWith(arbre8) || bonusbouclier1.collidesWith(arbre9) || bonusbouclier1.collidesWith(arbre10) || bonusbouclier1.collidesWith(arbre11) || bonusbouclier1.collidesWith(arbre12) || bonusbouclier1.collidesWith(arbre13) || bonusbouclier1.collidesWith(arbre14) || bonusbouclier1.collidesWith(arbre15) || bonusbouclier1.collidesWith(arbre16) || bonusbouclier1.collidesWith(arbre17) || bonusbouclier1.collidesWith(arbre18) || bonusbouclier1.collidesWith(arbre19) || bonusbouclier1.collidesWith(arbre20) || bonusbouclier1.collidesWith(arbre21) || bonusbouclier1.collidesWith(arbre22) || bonusbouclier1.collidesWith(arbre23) || bonusbouclier1.collidesWith(arbre24) || bonusbouclier1.collidesWith(arbre25) || bonusbouclier1.collidesWith(arbre26) || bonusbouclier1.collidesWith(arbre27) || bonusbouclier1.collidesWith(arbre28) || bonusbouclier1.collidesWith(arbre29)) {
						x2 = (int)(Math.random() * CAMERA_LARGEUR - 20 + 1);
						y2 = (int)(Math.random() * CAMERA_HAUTEUR - 20 + 1);
						bonusbouclier1.setPosition(x2, y2);
		    		}
					bonusbouclier1.setAlpha(1);
				}
				// For the heart and hourglass rewards, the sprite is shown before its spot is
				// settled. Both happen in this same call, so only the final position is drawn.
				if(objet == 4) {
					coeurbonus.setAlpha(1);
					coeurbonus.setPosition(x2, y2);
		        	while(coeurbonus.collidesWith(arbre1) || coeurbonus.collidesWith(arbre2) || coeurbonus.collidesWith(arbre3) || coeurbonus.collidesWith(arbre4) || coeurbonus.collidesWith(arbre5) || coeurbonus.collidesWith(arbre6) || coeurbonus.collidesWith(arbre7) || coeurbonus.collidesWith(arbre8) || coeurbonus.collidesWith(arbre9) || coeurbonus.collidesWith(arbre10) || coeurbonus.collidesWith(arbre11) || coeurbonus.collidesWith(arbre12) || coeurbonus.collidesWith(arbre13) || coeurbonus.collidesWith(arbre14) || coeurbonus.collidesWith(arbre15) || coeurbonus.collidesWith(arbre16) || coeurbonus.collidesWith(arbre17) || coeurbonus.collidesWith(arbre18) || coeurbonus.collidesWith(arbre19) || coeurbonus.collidesWith(arbre20) || coeurbonus.collidesWith(arbre21) || coeurbonus.collidesWith(arbre22) || coeurbonus.collidesWith(arbre23) || coeurbonus.collidesWith(arbre24) || coeurbonus.collidesWith(arbre25) || coeurbonus.collidesWith(arbre26) || coeurbonus.collidesWith(arbre27) || coeurbonus.collidesWith(arbre28) || coeurbonus.collidesWith(arbre29)) {
						x2 = (int)(Math.random() * CAMERA_LARGEUR - 20 + 1);
						y2 = (int)(Math.random() * CAMERA_HAUTEUR - 20 + 1);
						coeurbonus.setPosition(x2, y2);
		    		}
					coeurbonusactif = true;
				}
				if(objet == 5) {
					bonussablier.setAlpha(1);
					bonussablier.setPosition(x2, y2);
		        	while(bonussablier.collidesWith(arbre1) || bonussablier.collidesWith(arbre2) || bonussablier.collidesWith(arbre3) || bonussablier.collidesWith(arbre4) || bonussablier.collidesWith(arbre5) || bonussablier.collidesWith(arbre6) || bonussablier.collidesWith(arbre7) || bonussablier.collidesWith(arbre8) || bonussablier.collidesWith(arbre9) || bonussablier.collidesWith(arbre10) || bonussablier.collidesWith(arbre11) || bonussablier.collidesWith(arbre12) || bonussablier.collidesWith(arbre13) || bonussablier.collidesWith(arbre14) || bonussablier.collidesWith(arbre15) || bonussablier.collidesWith(arbre16) || bonussablier.collidesWith(arbre17) || bonussablier.collidesWith(arbre18) || bonussablier.collidesWith(arbre19) || bonussablier.collidesWith(arbre20) || bonussablier.collidesWith(arbre21) || bonussablier.collidesWith(arbre22) || bonussablier.collidesWith(arbre23) || bonussablier.collidesWith(arbre24) || bonussablier.collidesWith(arbre25) || bonussablier.collidesWith(arbre26) || bonussablier.collidesWith(arbre27) || bonussablier.collidesWith(arbre28) || bonussablier.collidesWith(arbre29)) {
						x2 = (int)(Math.random() * CAMERA_LARGEUR - 20 + 1);
						y2 = (int)(Math.random() * CAMERA_HAUTEUR - 20 + 1);
						bonussablier.setPosition(x2, y2);
		    		}
		        	bonussablieractif = true;
				}
				// Whatever the reward, the box comes back 10.42 s later at a new spot clear of
				// trees. During that time boite1actif stays false, so touching the invisible box
				// does nothing.
				TimerHandler attendre = new TimerHandler(10.42f, false, new ITimerCallback() { //déclenchement d'un observateur pour faire apparaître une autre boite
		    		public void onTimePassed(TimerHandler pTimerHandler) {
		    			boite1actif = true;
		    			int x2 = (int)(Math.random() * CAMERA_LARGEUR - 20 + 1);
    					int y2 = (int)(Math.random() * CAMERA_HAUTEUR - 20 + 1);
    		        	boite1.setPosition(x2, y2);
		    			while(boite1.collidesWith(arbre1) || boite1.collidesWith(arbre2) || boite1.collidesWith(arbre3) || boite1.collidesWith(arbre4) || boite1.collidesWith(arbre5) || boite1.collidesWith(arbre6) || boite1.collidesWith(arbre7) || boite1.collidesWith(arbre8) || boite1.collidesWith(arbre9) || boite1.collidesWith(arbre10) || boite1.collidesWith(arbre11) || boite1.collidesWith(arbre12) || boite1.collidesWith(arbre13) || boite1.collidesWith(arbre14) || boite1.collidesWith(arbre15) || boite1.collidesWith(arbre16) || boite1.collidesWith(arbre17) || boite1.collidesWith(arbre18) || boite1.collidesWith(arbre19) || boite1.collidesWith(arbre20) || boite1.collidesWith(arbre21) || boite1.collidesWith(arbre22) || boite1.collidesWith(arbre23) || boite1.collidesWith(arbre24) || boite1.collidesWith(arbre25) || boite1.collidesWith(arbre26) || boite1.collidesWith(arbre27) || boite1.collidesWith(arbre28) || boite1.collidesWith(arbre29)) {
		    				x2 = (int)(Math.random() * CAMERA_LARGEUR - 20 + 1);
	    					y2 = (int)(Math.random() * CAMERA_HAUTEUR - 20 + 1);
	    		        	boite1.setPosition(x2, y2);
		    		    }
		    			NiveauG.this.boite1.setAlpha(1);
		    		}
		    	});
		    	scene.registerUpdateHandler(attendre);
	        }
	        // Each ammo pickup adds exactly one ball and redraws the count.
	        if(perso.collidesWith(bonusmunition1) && bonusmunitionactif){ //avantage balle en plus
	        	bonusmunitionactif = false;
	        	NiveauG.this.bonusmunition1.setAlpha(0);
	        	nombre_balle = nombre_balle + 1;
	        	String balles = "" + nombre_balle;
			    NiveauG.this.scene.detachChild(nombre_munition);
			    nombre_munition = new Text(CAMERA_LARGEUR - (CAMERA_LARGEUR/10) + munition1.getWidth()*3, CAMERA_HAUTEUR/35, font2, balles, vbom);
			    NiveauG.this.scene.attachChild(nombre_munition);
	        }
	        // The heart is consumed even at full health. With viesbonus = 2 the cap is 5, so vie 5
	        // becomes 6 and is brought back to 5.
	        if(perso.collidesWith(coeurbonus) && coeurbonusactif){// soin
	        	total_coeurramasse = total_coeurramasse + 1;
	        	coeurbonusactif = false;
	        	coeurbonus.setAlpha(0);
	        	vie = vie + 1;
	        	if(vie > 3 + viesbonus) {
	        		vie = vie - 1;
	        	}
	        	actualiser_vie();
	        }
	        // Each hourglass adds 15 seconds. The clock shows it on its next tick.
	        if(perso.collidesWith(bonussablier) && bonussablieractif){
	        	total_sablierramasse = total_sablierramasse + 1;
	        	bonussablieractif = false;
	        	bonussablier.setAlpha(0);
	        	temps = temps + 15;
	        }
	        // A shield blocks enemy damage while etatbouclier is true, and its countdown starts
	        // from temps_bouclierbase.
	        if(perso.collidesWith(bonusbouclier1) && bonusbouclieractif){ //gestion du bouclier
	        	total_bouclierramasse+=1;
	        	bonusbouclieractif = false;
	        	etatbouclier = true;
	        	NiveauG.this.bonusbouclier1.setAlpha(0);
	        	NiveauG.this.bouclier1.setAlpha(1);
	        	temps_bouclier = temps_bouclierbase;
	        	// Any earlier countdown is removed first, so a second shield restarts the count
	        	// from the full duration instead of running two timers at once.
	        	scene.unregisterUpdateHandler(gestionbouclier);
	        	gestionbouclier = new TimerHandler(1, true, new ITimerCallback() {
	    			public void onTimePassed(TimerHandler pTimerHandler) {
	    				// With a base of 10 the ticks show 9, 8 and so on down to 1. On the tenth
	    				// tick the count reaches 0, the "0" just attached is removed in the same
	    				// call, the shield ends and the handler's auto-reset is turned off.
	    				if(temps_bouclier > 0){
	    					scene.detachChild(duree_bouclier);
		    				temps_bouclier = temps_bouclier - 1;
		    				String chaine = "" + temps_bouclier;
		    				duree_bouclier = new Text(CAMERA_LARGEUR - (CAMERA_LARGEUR/10) + munition1.getWidth()*3, (CAMERA_HAUTEUR/35) + (munition1.getHeight()*4), font2, chaine, vbom);
						    NiveauG.this.scene.attachChild(duree_bouclier);
	    				}
	    				if(temps_bouclier == 0){
	    					scene.detachChild(duree_bouclier);
	    					etatbouclier = false;
	    					NiveauG.this.bouclier1.setAlpha(0);
	    					pTimerHandler.setAutoReset(false);
	    				}
	    			}
	    		});
	    		NiveauG.this.scene.registerUpdateHandler(gestionbouclier);
	        }
	        // Walk animations start only while both stick values are nonzero. A knob pushed
	        // exactly along one axis moves the character without starting a new animation.
	        if(direction == 0){
	        	if(!perso.isAnimationRunning() && pValueX != 0 && pValueY != 0)
			        perso.animate(new long[] {100, 100, 100}, 9, 11, false);
	        }
	        else if(direction == 1){
	        	if(!perso.isAnimationRunning() && pValueX != 0 && pValueY != 0)
	        		perso.animate(new long[] {100, 100, 100}, 3, 5, false);
	        }
	        else if(direction == 2){
	        	if(!perso.isAnimationRunning() && pValueX != 0 && pValueY != 0)
	        		perso.animate(new long[] {100, 100, 100}, 0, 2, false);
	        }
	        else if(direction == 3){
	        	if(!perso.isAnimationRunning() && pValueX != 0 && pValueY != 0)
	        		perso.animate(new long[] {100, 100, 100}, 6, 8, false);
	        }
	        // Damage needs contact with an enemy whose flag is set, no active shield and the end
	        // of the previous invulnerability window. vieperdu records that a life was lost, for
	        // the win screen.
	        if(((perso.collidesWith(mob1) && mob1actif) || (perso.collidesWith(mob2) && mob2actif) || (perso.collidesWith(mob3) && mob3actif)) && etatbouclier == false && temps_ecoule == true)
	        {
	        	vieperdu = true;
	        	temps_ecoule = false;
	        	vie = vie - 1;
	        	actualiser_vie();
				// Reaching exactly zero removes the character, shows the lose message and
				// schedules the return to Choix.
				if (vie == 0) {
					scene.detachChild(perso);
					Text perdu = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, perdutexte, vbom);
				    scene.attachChild(perdu);
				    TimerHandler back = new TimerHandler(3, false, new ITimerCallback() {
						public void onTimePassed(TimerHandler pTimerHandler) {
							// jeu_fini makes this switch happen at most once, even if more than
							// one defeat timer fires.
							if(jeu_fini == false) {
								jeu_fini = true;
							    Intent intent = new Intent(NiveauG.this, Choix.class);
						        startActivity(intent);
								finish();
							}
						}
					});
					scene.registerUpdateHandler(back);
				}
				// Invulnerability window after a hit. It is registered even after the last life is
				// lost.
				TimerHandler attendreavantdeprenouveauxcoup = new TimerHandler(1.4242424f, false, new ITimerCallback() {
		    		public void onTimePassed(TimerHandler pTimerHandler) {
		    			temps_ecoule = true;
	    		    }
		    	});
		    	scene.registerUpdateHandler(attendreavantdeprenouveauxcoup);
	        }
	    }
 
	    @Override
	    public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl) {
	    }
	});
	// Standard alpha blending, combined with the 0.4 alpha below, makes the stick base
	// semi-transparent over the game.
	this.analogOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	this.analogOnScreenControl.getControlBase().setAlpha(0.4f);
	// The scale pivot is set to (0, 128) before doubling, so the base grows away from that point
	// instead of around its center. The knob is doubled as well so it still fits the base.
	this.analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
	this.analogOnScreenControl.getControlBase().setScale(2);
	this.analogOnScreenControl.getControlKnob().setScale(2);
	this.analogOnScreenControl.getControlKnob().setAlpha(0.3f);
	this.analogOnScreenControl.refreshControlKnobPosition();
	// The control is set as a child scene, so it is drawn above the game scene and receives
	// touches first.
	scene.setChildScene(this.analogOnScreenControl);
	    
	// The fire button sits at the left edge, a quarter of the height above the bottom. It fires
	// when touched, if the conditions below allow it.
	this.Tir = new Sprite(0, CAMERA_HAUTEUR - CAMERA_HAUTEUR/4, pad_tir, vbom) {
	@Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Three conditions must hold: no ball in flight, ammo left, and the cooldown over. Any
		// touch event that reaches the button is tested, so a held finger can fire again once the
		// cooldown and flight end.
		if(balle_deja == false && nombre_balle > 0 && tempsentredeuxballe == true)
		{
			total_balleutilise = total_balleutilise + 1;
			balle_deja = true;
			tempsentredeuxballe = false;
			// Cooldown of 1.4242424 s before tempsentredeuxballe is true again, independent of how
			// long the ball flies.
			TimerHandler attendreavantdeprenouveauxcoup = new TimerHandler(1.4242424f, false, new ITimerCallback() {
	    		public void onTimePassed(TimerHandler pTimerHandler) {
	    		    tempsentredeuxballe = true;
	    		}
	    	});
	    	scene.registerUpdateHandler(attendreavantdeprenouveauxcoup);
			nombre_balle = nombre_balle - 1;
			String balles = "" + nombre_balle;
			scene.detachChild(nombre_munition);
			nombre_munition = new Text(CAMERA_LARGEUR - (CAMERA_LARGEUR/10) + munition1.getWidth()*3, CAMERA_HAUTEUR/35, font2, balles, vbom);
		    scene.attachChild(nombre_munition);
		    // The direction is read from the current frame. Only the last frame of each walk row
		    // counts (11 north, 5 west, 2 south, 8 east). On any other frame the previous
		    // directionballe is kept, which is 2 (south) at the start.
		    if(perso.getCurrentTileIndex() == 11)
		    	directionballe = 0;
		    if(perso.getCurrentTileIndex() == 5)
		    	directionballe = 1;
		    if(perso.getCurrentTileIndex() == 2)
		    	directionballe = 2;
		    if(perso.getCurrentTileIndex() == 8)
		    	directionballe = 3;
		    // The image matches the direction, and the ball starts at the character's position,
		    // scaled by 3.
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
		    // Moves the ball by vitesseballe pixels every 0.01 s along its direction, then checks
		    // whether it has left the screen or hit an enemy.
		    mouvement_balle = new TimerHandler(0.01f, true, new ITimerCallback() {
		    	public void onTimePassed(TimerHandler pTimerHandler) { //gestion de la balle
		    		if(directionballe == 0) {	    		    			
		    			balle1.setPosition(balle1.getX(), balle1.getY() - vitesseballe);
		    		}
		    		if(directionballe == 1) {
		    			balle1.setPosition(balle1.getX() - vitesseballe, balle1.getY());
		    		}
		    		if(directionballe == 2) {
		    			balle1.setPosition(balle1.getX(), balle1.getY() + vitesseballe);
		    		}
		    		if(directionballe == 3) {
		    			balle1.setPosition(balle1.getX() + vitesseballe, balle1.getY());
		    		}
		    		// Leaving the camera area ends the flight: the ball is detached, balle_deja is
		    		// cleared and the handler's auto-reset is turned off.
		    		if(balle1.getX() < 0 || balle1.getX() >CAMERA_LARGEUR || balle1.getY() < 0 || balle1.getY() > CAMERA_HAUTEUR) {
		    		    balle_deja = false;
		    			scene.detachChild(balle1);
		    			mouvement_balle.setAutoReset(false);
		    		}
		    		// A hit kills the enemy only while its flag is set. The ball is removed, the
		    		// kill is counted and the enemy turns invisible.
		    		if(balle1.collidesWith(mob1) && mob1actif){	    			
		    			total_ennemitue = total_ennemitue + 1;
		    			balle_deja = false;
		    			scene.detachChild(balle1);
		    			NiveauG.this.mob1.setAlpha(0);
		    			mob1actif = false;
		    			// The enemy's coin appears where the enemy was hit and becomes
		    			// collectable.
		    			piece1.setPosition(mob1.getX(), mob1.getY());
	    			    piece1.setAlpha(1);
	    			    piece1actif = true;
		    			mouvement_balle.setAutoReset(false);
		    			// The enemy reappears 15 s later wherever it has walked meanwhile, since
		    			// it keeps moving while invisible.
		    			TimerHandler respawn1 = new TimerHandler(15, false, new ITimerCallback() {
		    				public void onTimePassed(TimerHandler pTimerHandler) {
		    					NiveauG.this.mob1.setAlpha(1);
		    					mob1actif = true;
		    				}
		    			});
		    			scene.registerUpdateHandler(respawn1);
		    		}
		    		if(balle1.collidesWith(mob2) && mob2actif){	    			
		    			total_ennemitue = total_ennemitue + 1;
		    			balle_deja = false;
		    			scene.detachChild(balle1);
		    			NiveauG.this.mob2.setAlpha(0);
		    			mob2actif = false;
		    			piece2.setPosition(mob2.getX(), mob2.getY());
	    			    piece2.setAlpha(1);
	    			    piece2actif = true;
		    			mouvement_balle.setAutoReset(false);
		    			TimerHandler respawn2 = new TimerHandler(15, false, new ITimerCallback() {
		    				public void onTimePassed(TimerHandler pTimerHandler) {
		    					NiveauG.this.mob2.setAlpha(1);
		    					mob2actif = true;
		    				}
		    			});
		    			scene.registerUpdateHandler(respawn2);
		    		}
		    		if(balle1.collidesWith(mob3) && mob3actif){	    			
		    			total_ennemitue = total_ennemitue + 1;
		    			balle_deja = false;
		    			scene.detachChild(balle1);
		    			NiveauG.this.mob3.setAlpha(0);
		    			mob3actif = false;
		    			piece3.setPosition(mob3.getX(), mob3.getY());
	    			    piece3.setAlpha(1);
	    			    piece3actif = true;
		    			mouvement_balle.setAutoReset(false);
		    			TimerHandler respawn3 = new TimerHandler(15, false, new ITimerCallback() {
		    				public void onTimePassed(TimerHandler pTimerHandler) {
		    					NiveauG.this.mob3.setAlpha(1);
		    					mob3actif = true;
		    				}
		    			});
		    			scene.registerUpdateHandler(respawn3);
		    		}
		    	}
		    });
		    scene.registerUpdateHandler(mouvement_balle);
		}
		// Returning true marks the touch as handled by the button.
		return true;
    }  
};
// Registering the button as a touch area is what lets it receive onAreaTouched.
scene.registerTouchArea(this.Tir);
// With this binding, a touch that starts on the button keeps being delivered to it while the
// finger moves.
scene.setTouchAreaBindingOnActionDownEnabled(true);
Tir.setScale(0.8f);
Tir.setAlpha(0.5f);
scene.attachChild(this.Tir);
return scene;
	}
	/**
	 * Thin strips used only for tree collisions. They are repositioned onto their sprite before
	 * each test.
	 */
	Rectangle centre;
	Rectangle centremob1;
	Rectangle centremob2;
	Rectangle centremob3;
	/**
	 * Shows one heart per remaining life. The first pass hides hearts above vie and the second
	 * shows those up to vie; the two conditions never overlap, so their order does not matter. For
	 * vie = 4, coeur1 to coeur4 are visible and coeur5 to coeur7 hidden. Values of 7 or more show
	 * all seven.
	 */
	public void actualiser_vie(){
		if(vie < 1) 
			NiveauG.this.coeur1.setAlpha(0);
		if(vie < 2)
			NiveauG.this.coeur2.setAlpha(0);
		if(vie < 3)
			NiveauG.this.coeur3.setAlpha(0);
		if(vie < 4)
			NiveauG.this.coeur4.setAlpha(0);
		if(vie < 5)
			NiveauG.this.coeur5.setAlpha(0);
		if(vie < 6)
			NiveauG.this.coeur6.setAlpha(0);
		if(vie < 7)
			NiveauG.this.coeur7.setAlpha(0);
		// A zero or negative vie leaves every heart hidden, because none of these conditions
		// holds.
		if(vie > 0)
			NiveauG.this.coeur1.setAlpha(1);
		if(vie > 1)
			NiveauG.this.coeur2.setAlpha(1);
		if(vie > 2)
			NiveauG.this.coeur3.setAlpha(1);
		if(vie > 3)
			NiveauG.this.coeur4.setAlpha(1);
		if(vie > 4)
			NiveauG.this.coeur5.setAlpha(1);
		if(vie > 5)
			NiveauG.this.coeur6.setAlpha(1);
		if(vie > 6)
			NiveauG.this.coeur7.setAlpha(1);
	}
	/**
	 * Required by ITimerCallback and empty. The timers created in onCreateScene each carry their
	 * own anonymous callback instead.
	 */
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		
		}
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    
	    if (this.isGameLoaded()) {
	        System.exit(0);
	    }
	}
}
