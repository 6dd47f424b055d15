/*
 * Runs one timed level of a top-down game as an AndEngine activity. onCreateResources loads the
 * fonts and textures, and onCreateScene lays out the trees, the HUD, the player and two enemies.
 * onCreateScene also wires every game rule into timer handlers, the on-screen stick listener and
 * the fire button. All game state lives in fields of the activity, which these anonymous callbacks
 * read and change, and actualiser_vie redraws the hearts from the life count. The level ends when
 * lives reach zero, or when the clock runs out; it is a win only with enough coins and lives left,
 * and the run's stats then go to the next screen.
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
 * The activity implements ITimerCallback, but its own onTimePassed does nothing; every timer in
 * the class gets an anonymous callback of its own.
 */
public class NiveauD extends SimpleBaseGameActivity implements ITimerCallback {
	protected VertexBufferObjectManager vbom;
	private Camera camera;
	Font font, font2, font3;
	Context context = this;
    /**
     * Set from the display's pixel size in onCreateEngineOptions. Almost every position, margin
     * and random spawn range in the level is computed from these two values.
     */
    private int CAMERA_LARGEUR, CAMERA_HAUTEUR;
    private TextureRegion sol, arbre, piece, munition, coeur, boite, boitemunitions, bouclier, sablier;
    TiledTextureRegion personnage, ennemi1;
    /**
     * vie holds lives and nombre_balle holds ammo. compteur and compteur2 count enemy movement
     * ticks up to 100. directionballe, direction, direction1 and direction2 hold heading codes:
     * the player's and the bullet's run 0 to 3 (north, west, south, east), and the enemies' run 1
     * to 4 (east, west, north, south). temps_bouclier is the shield time left, and
     * temps_bouclierbase is the full shield length.
     */
    int vie = 3, nombre_balle = 0, compteur = 0, compteur2 = 0, directionballe = 2, direction = 3, direction1 = 3, direction2 = 3, vitesseballe, viesbonus, temps_bouclier, temps_bouclierbonus, temps_bouclierbase;
    Scene scene;
    BitmapTextureAtlas textureImage, textureImage2, textureImage3, textureImage4, textureImage5, textureImage7, textureImage8, textureImage9, textureImage10, textureImage11, textureImage12, textureImage13, textureImage14, textureImage15, textureImage16, textureImage17, textureImage18;
    Sprite Tir, balle1, bouclier1;
    Sprite arbre1, arbre2, arbre3, arbre4, arbre5, arbre6, arbre7, arbre8, arbre9, arbre10, arbre11, arbre12, arbre13, arbre14, arbre15, arbre16, arbre17;
    Sprite fleche1, coeur1, coeur2, coeur3, coeur4, coeur5, coeur6, coeur7, piece1, piece2, piece3, piecea, munition1, bonusmunition1, bonusbouclier1, coeurbonus, boite1, bonussablier;
    Text nombre_munition, chrono2, chrono, duree_bouclier;
    /**
     * mouvement_balle moves the bullet in flight and gestionbouclier counts the shield down. Both
     * are kept in fields so that their own callbacks, or a later pickup, can stop them.
     */
    TimerHandler mouvement_balle, gestionbouclier;
    /**
     * perso is the player and mob1 and mob2 are the two enemies. Each has an invisible Rectangle
     * (centre, centremob1, centremob2) that follows it and is used only for tree collisions.
     */
    AnimatedSprite perso, mob1, mob2;
    Rectangle centre, centremob1, centremob2;
    private AnalogOnScreenControl analogOnScreenControl;
    private TextureRegion mOnScreenControlBaseTextureRegion, mOnScreenControlKnobTextureRegion, pad_tir, balleest, ballesud, ballenord, balleouest;
    private BitmapTextureAtlas mOnScreenControlTexture;
    /**
     * Touching decides nothing by alpha alone, because hidden sprites stay attached to the scene;
     * the *actif flags decide whether an enemy or pickup can be hit or collected. temps_ecoule is
     * false during the grace period after a hit, and balle_deja is true while a bullet is in
     * flight.
     */
    boolean temps_ecoule = true, balle_deja = false, mob1actif = true, mob2actif = true, piece1actif = false, piece2actif = false, piece3actif = false, boite1actif = true, bonusmunitionactif = false, bonusbouclieractif = false, coeurbonusactif = false, bonussablieractif = false;
    String perdutexte = "", gagnetexte = "";
    float vitesseperso;
    /**
     * temps is the clock in seconds. pieces counts coins toward piecestotal, which decides the
     * win. The total_* counters are only read when building the intent for the win screen.
     */
    int temps = 120, pieces = 0, piecestotal = 6, total_ennemitue = 0, total_pieceramasse = 0, total_bouclierramasse = 0, total_coeurramasse = 0, total_balleutilise = 0, total_sablierramasse = 0, total_boiteramasse = 0;
    /**
     * etatbouclier is true while a shield runs and tempsentredeuxballe is false during the fire
     * cooldown. vieperdu records whether any life was lost. jeu_fini is set the first time the
     * game-over handler fires, and it blocks that handler from starting Choix again.
     */
    boolean jeu_fini = false, etatbouclier = false, tempsentredeuxballe = true, vieperdu = false;
     
    /**
     * Uses the device's raw pixel size as the camera, so one world unit is one screen pixel. The
     * first EngineOptions argument requests fullscreen, the orientation is fixed to landscape, and
     * the resolution policy keeps that same width-to-height ratio.
     */
    @Override
	public EngineOptions onCreateEngineOptions() {
    	CAMERA_LARGEUR = getResources().getDisplayMetrics().widthPixels;
    	CAMERA_HAUTEUR = getResources().getDisplayMetrics().heightPixels;
        camera = new Camera(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR);
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_LARGEUR, CAMERA_HAUTEUR), camera); 
		return engineOptions;
	}

    /**
     * Loads every font and texture before onCreateScene needs them. Each image gets its own
     * BitmapTextureAtlas with the image at its origin, and each atlas is loaded right after its
     * region is created.
     */
    @Override
	protected void onCreateResources() {
    	
    	//Ajout des fontes        
        float taille_texte = getResources().getDimension(R.dimen.taille_texte_accueil);
        // font (yellow) and font2 (white) share the taille_texte_accueil size: font draws the
        // clock and coin counter, and font2 draws the ammo and shield numbers. font3 uses
        // taille_texte_perdu and is used only for the win and loss messages.
        float taille_texte2 = getResources().getDimension(R.dimen.taille_texte_perdu);
        FontFactory.setAssetBasePath("font/");
        font = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.YELLOW);
        font.load();
        font2 = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.WHITE);
        font2.load();
        font3 = FontFactory.createFromAsset(getFontManager(), getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, getAssets(), "RobotoSlab.ttf", taille_texte2, true, Color.YELLOW);
        font3.load();
    	
        //Ajout du sol
        this.textureImage = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
        this.sol = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage, context, "Gfx/sol.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage);
		
		//Ajout du personnage
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The character sheet comes from the "perso" preference, and only values 1 to 12 assign
		// one, so any other value, including the default 0, leaves personnage unassigned. Every
		// sheet is cut into 3 columns by 4 rows, giving tiles 0 to 11. The walk cycles use them by
		// row: south 0-2, west 3-5, east 6-8, north 9-11.
		int perso_choix = preferences.getInt("perso", 0);
		this.textureImage2 = new BitmapTextureAtlas(getTextureManager(), 128, 256, TextureOptions.BILINEAR);
		if(perso_choix == 1){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso1.png", 0, 0, 3, 4);}
		if(perso_choix == 2){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso2.png", 0, 0, 3, 4);}
		if(perso_choix == 3){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso3.png", 0, 0, 3, 4);}
		if(perso_choix == 4){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso4.png", 0, 0, 3, 4);}
		if(perso_choix == 5){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso5.png", 0, 0, 3, 4);}
		if(perso_choix == 6){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso6.png", 0, 0, 3, 4);}
		if(perso_choix == 7){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso7.png", 0, 0, 3, 4);}
		if(perso_choix == 8){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso8.png", 0, 0, 3, 4);}
		if(perso_choix == 9){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso9.png", 0, 0, 3, 4);}
		if(perso_choix == 10){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso10.png", 0, 0, 3, 4);}
		if(perso_choix == 11){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso11.png", 0, 0, 3, 4);}
		if(perso_choix == 12){this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage2, context, "Gfx/perso12.png", 0, 0, 3, 4);}
		getEngine().getTextureManager().loadTexture(this.textureImage2);
		
		//Ajout de la manette
		this.mOnScreenControlTexture = new BitmapTextureAtlas(null, 256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, context, "Gfx/onscreen_control_base.png", 0, 0);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, context, "Gfx/onscreen_control_knob.png", 128, 0);
		getEngine().getTextureManager().loadTexture(this.mOnScreenControlTexture);
		
		//Ajout du décor
		this.textureImage3 = new BitmapTextureAtlas(getTextureManager(), 32, 64, TextureOptions.BILINEAR);
        this.arbre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage3, context, "Gfx/arbre.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage3);
		
		//Ajout des ennemis
		this.textureImage4 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        this.ennemi1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.textureImage4, context, "Gfx/ennemi1.png", 0, 0, 3, 4);
		getEngine().getTextureManager().loadTexture(this.textureImage4);

		//Ajout des pieces
		this.textureImage5 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        this.piece = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage5, context, "Gfx/piece.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage5);
		
		//Ajout des coeurs
		this.textureImage7 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        this.coeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage7, context, "Gfx/coeur.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage7);
		
		//Ajout du bouton de tir
		this.textureImage8 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        this.pad_tir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage8, context, "Gfx/tirer.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage8);
		
		//Ajout de l’image de munition
		this.textureImage9 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        this.munition = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage9, context, "Gfx/munition.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage9);
		
		//Ajout de l’image de balle
		this.textureImage10 = new BitmapTextureAtlas(getTextureManager(), 68, 68, TextureOptions.BILINEAR);
        this.ballenord = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage10, context, "Gfx/ballenord.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage10);
		
		//Ajout de l’image de balle
		this.textureImage11 = new BitmapTextureAtlas(getTextureManager(), 68, 68, TextureOptions.BILINEAR);
        this.ballesud = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage11, context, "Gfx/ballesud.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage11);
		
		//Ajout de l’image de balle
		this.textureImage12 = new BitmapTextureAtlas(getTextureManager(), 68, 68, TextureOptions.BILINEAR);
        this.balleest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage12, context, "Gfx/balleest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage12);
		
		//Ajout de l’image de balle
		this.textureImage13 = new BitmapTextureAtlas(getTextureManager(), 68, 68, TextureOptions.BILINEAR);
        this.balleouest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage13, context, "Gfx/balleouest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage13);
		
		//Ajout de l’image de boîte
		this.textureImage14 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        this.boite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage14, context, "Gfx/boite.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage14);
		
		//Ajout de l’image de boîte de munitions
		this.textureImage15 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        this.boitemunitions = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage15, context, "Gfx/boitemunitions.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage15);
		
		//Ajout de l’image bouclier
		this.textureImage16 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        this.bouclier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage16, context, "Gfx/bouclier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage16);
		
		//Ajout de l’image sablier
		this.textureImage17 = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        this.sablier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textureImage17, context, "Gfx/sablier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(this.textureImage17);
	}

	/**
	 * Builds the whole level and registers all of its handlers, relying on every region loaded in
	 * onCreateResources. The order of steps matters: the trees must exist before anything is
	 * placed with the tree reroll loops, and piece1 must exist before the hearts, because the
	 * heart positions use its width.
	 */
	@Override
	protected Scene onCreateScene() {
		vbom = getVertexBufferObjectManager();
		
		//Paramètres de difficultée
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// "vitesse" scales how far a full stick deflection moves the player per update; its
		// default is 2. "immunite" adds seconds to the 10-second base shield, so immunite 5 gives
		// a 15-second shield.
		vitesseperso = preferences.getFloat("vitesse", 2);	
		temps_bouclierbonus = preferences.getInt("immunite", 0);
		temps_bouclierbase = temps_bouclierbonus + 10;
		
		
		//Création du sol
		Sprite bg = new Sprite(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR, this.sol, this.vbom);
        this.scene = new Scene();
        this.scene.setBackground(new SpriteBackground(bg));
        
        //Création du décor
        perdutexte = getResources().getString(R.string.perdu);
        gagnetexte = getResources().getString(R.string.gagne);
        
        // The trees form three columns, at a quarter, a half and three quarters of the width, and
        // each tree is scaled 3 about its centre. Trees in a column are two tree-heights apart;
        // for example, with a 64-pixel tree the left column starts at H/5 and steps 128 pixels
        // down.
        arbre1 = new Sprite(CAMERA_LARGEUR/4, CAMERA_HAUTEUR/5, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre1.setScale(3);
        scene.attachChild(arbre1);
        
        arbre2 = new Sprite(CAMERA_LARGEUR/4, (CAMERA_HAUTEUR/5)+arbre.getHeight()*2, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre2.setScale(3);
        scene.attachChild(arbre2);
        
        arbre3 = new Sprite(CAMERA_LARGEUR/4, (CAMERA_HAUTEUR/5)+arbre.getHeight()*4, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre3.setScale(3);
        scene.attachChild(arbre3);
        
        arbre4 = new Sprite(CAMERA_LARGEUR/4, (CAMERA_HAUTEUR/5)+arbre.getHeight()*6, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre4.setScale(3);
        scene.attachChild(arbre4);
        
        arbre5 = new Sprite(CAMERA_LARGEUR/4, (CAMERA_HAUTEUR/5)+arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre5.setScale(3);
        scene.attachChild(arbre5);
        
        arbre6 = new Sprite(CAMERA_LARGEUR/2, CAMERA_HAUTEUR/20, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre6.setScale(3);
        scene.attachChild(arbre6);
        
        arbre7 = new Sprite(CAMERA_LARGEUR/2, (CAMERA_HAUTEUR/20)+arbre.getHeight()*2, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre7.setScale(3);
        scene.attachChild(arbre7);
        
        arbre8 = new Sprite(CAMERA_LARGEUR/2, (CAMERA_HAUTEUR/20)+arbre.getHeight()*4, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre8.setScale(3);
        scene.attachChild(arbre8);
             
        // The middle column jumps from multiplier 4 to 9, so there is a five-height gap between
        // arbre8 and arbre9 where no tree stands.
        arbre9 = new Sprite(CAMERA_LARGEUR/2, (CAMERA_HAUTEUR/20)+arbre.getHeight()*9, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre9.setScale(3);
        scene.attachChild(arbre9);
        
        arbre10 = new Sprite(CAMERA_LARGEUR/2, (CAMERA_HAUTEUR/20)+arbre.getHeight()*11, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre10.setScale(3);
        scene.attachChild(arbre10);
        
        arbre11 = new Sprite(CAMERA_LARGEUR/2, (CAMERA_HAUTEUR/20)+arbre.getHeight()*13, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre11.setScale(3);
        scene.attachChild(arbre11);
        
        arbre12 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/4, CAMERA_HAUTEUR/5, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre12.setScale(3);
        scene.attachChild(arbre12);
        
        arbre13 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/4, (CAMERA_HAUTEUR/5)+arbre.getHeight()*2, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre13.setScale(3);
        scene.attachChild(arbre13);
        
        arbre14 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/4, (CAMERA_HAUTEUR/5)+arbre.getHeight()*4, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre14.setScale(3);
        scene.attachChild(arbre14);
        
        arbre15 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/4, (CAMERA_HAUTEUR/5)+arbre.getHeight()*6, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre15.setScale(3);
        scene.attachChild(arbre15);
        
        arbre16 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/4, (CAMERA_HAUTEUR/5)+arbre.getHeight()*8, arbre.getWidth(), arbre.getHeight(), this.arbre, this.vbom);
        arbre16.setScale(3);
        scene.attachChild(arbre16);
        
        // (int)(random * W - 19) gives x from -19 up to W - 20, because the cast truncates toward
        // zero, and y is built the same way from the height. The loop rerolls both coordinates and
        // moves the box until it overlaps none of the trees.
        int x = (int) ((Math.random() * CAMERA_LARGEUR-20) + 1);
        int y = (int) ((Math.random() * CAMERA_HAUTEUR-20) + 1);
        boite1 = new Sprite(x, y, boite.getWidth()/3, boite.getHeight()/3, this.boite, this.vbom);
        boite1.setScale(1.5f);
        while (boite1.collidesWith(arbre1) || boite1.collidesWith(arbre2) || boite1.collidesWith(arbre3) || boite1.collidesWith(arbre4) || boite1.collidesWith(arbre5)|| boite1.collidesWith(arbre6) || boite1.collidesWith(arbre7) || boite1.collidesWith(arbre8)|| boite1.collidesWith(arbre9)|| boite1.collidesWith(arbre10)|| boite1.collidesWith(arbre11)|| boite1.collidesWith(arbre12)|| boite1.collidesWith(arbre13)|| boite1.collidesWith(arbre14) || boite1.collidesWith(arbre15) || boite1.collidesWith(arbre16) || boite1.collidesWith(arbre17)){
    		x = (int) ((Math.random() * CAMERA_LARGEUR-20) + 1);
    		y = (int) ((Math.random() * CAMERA_HAUTEUR-20) + 1);
    		boite1.setPosition(x, y);
    	}
        scene.attachChild(boite1);
        
        // Three hidden coin sprites are created once and reused. piece1 and piece2 are dropped
        // where mob1 and mob2 die, and piece3 comes out of the box; the piece*actif flags decide
        // whether touching one counts.
        piece1 = new Sprite(0, 0, piece.getWidth()/10, piece.getHeight()/10, this.piece, this.vbom);
        piece1.setScale(4);
        piece1.setAlpha(0);
        scene.attachChild(piece1);
        
        piece2 = new Sprite(0, 0, piece.getWidth()/10, piece.getHeight()/10, this.piece, this.vbom);
        piece2.setScale(4);
        piece2.setAlpha(0);
        scene.attachChild(piece2);
        
        piece3 = new Sprite(0, 0, piece.getWidth()/10, piece.getHeight()/10, this.piece, this.vbom);
        piece3.setScale(4);
        piece3.setAlpha(0);
        scene.attachChild(piece3);
        
        // There are seven heart slots, four coin-widths apart, the first one two coin-widths from
        // the left. For example, if piece1 is 12 pixels wide, the hearts sit at x 24, 72, 120 and
        // so on up to 312.
        coeur1 = new Sprite(piece1.getWidth()*2, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, this.coeur, this.vbom);
        coeur1.setScale(3);
        scene.attachChild(coeur1);
        
        coeur2 = new Sprite(piece1.getWidth()*6, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, this.coeur, this.vbom);
        coeur2.setScale(3);
        scene.attachChild(coeur2);
        
        coeur3 = new Sprite(piece1.getWidth()*10, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, this.coeur, this.vbom);
        coeur3.setScale(3);
        scene.attachChild(coeur3);
        
        coeur4 = new Sprite(piece1.getWidth()*14, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, this.coeur, this.vbom);
        coeur4.setScale(3);
        scene.attachChild(coeur4);
        
        coeur5 = new Sprite(piece1.getWidth()*18, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, this.coeur, this.vbom);
        coeur5.setScale(3);
        scene.attachChild(coeur5);
        
        coeur6 = new Sprite(piece1.getWidth()*22, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, this.coeur, this.vbom);
        coeur6.setScale(3);
        scene.attachChild(coeur6);
        
        coeur7 = new Sprite(piece1.getWidth()*26, piece1.getHeight(), coeur.getWidth()/10, coeur.getHeight()/10, this.coeur, this.vbom);
        coeur7.setScale(3);
        scene.attachChild(coeur7);
        
        // Lives start at 3 plus the "vies" preference, and that same sum caps the lives a heart
        // pickup can restore. With more than 4 bonus lives, the seven heart slots can no longer
        // show every life.
        viesbonus = preferences.getInt("vies", 0);
        vie = vie + viesbonus;
        actualiser_vie();
        
        munition1 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/10, CAMERA_HAUTEUR/20, munition.getWidth()/10, munition.getHeight()/10, this.munition, this.vbom);
        munition1.setScale((float) 4.5);
        scene.attachChild(munition1);
        
        // This shield icon sits five ammo-icon heights below the ammo icon. It stays at alpha 0
        // until a shield is picked up and is hidden again when the countdown ends.
        bouclier1 = new Sprite(CAMERA_LARGEUR-CAMERA_LARGEUR/10, (CAMERA_HAUTEUR/20)+munition1.getHeight()*5, bouclier.getWidth()/10, bouclier.getHeight()/10, this.bouclier, this.vbom);
        bouclier1.setScale(5);
        bouclier1.setAlpha(0);
        scene.attachChild(bouclier1);
        
        // The four bonus items start hidden at the origin. Only opening the box moves one of them
        // to a random spot, shows it and sets its actif flag.
        bonusmunition1 = new Sprite(0, 0, boitemunitions.getWidth()/5, boitemunitions.getHeight()/5, this.boitemunitions, this.vbom);
        bonusmunition1.setScale((float) 3.5);
        bonusmunition1.setAlpha(0);
        scene.attachChild(bonusmunition1);
        
        bonusbouclier1 = new Sprite(0, 0, bouclier.getWidth()/2, bouclier.getHeight()/2, this.bouclier, this.vbom);
        bonusbouclier1.setAlpha(0);
        scene.attachChild(bonusbouclier1);
        
        coeurbonus = new Sprite(0, 0, coeur.getWidth()/10, coeur.getHeight()/10, this.coeur, this.vbom);
        coeurbonus.setScale(3);
        coeurbonus.setAlpha(0);
        scene.attachChild(coeurbonus);
        
        bonussablier = new Sprite(0, 0, bouclier.getWidth()/2, bouclier.getHeight()/2, this.sablier, this.vbom);
        bonussablier.setScale((float) 1.3);
        bonussablier.setAlpha(0);
        scene.attachChild(bonussablier);
        
        // Ammo starts at 3 plus "balledebut". Bullet speed is 5 plus "vitesseballe" pixels per
        // bullet tick, so a preference of 0 moves a bullet 5 pixels every 0.01 s.
        int balle = preferences.getInt("balledebut", 0);
        nombre_balle = balle + 3;
        
        int vitesseballe1 = preferences.getInt("vitesseballe", 0);
        vitesseballe = vitesseballe1 + 5;
        
        String balles = "" + nombre_balle;
        // The ammo count is drawn to the right of the icon. Every later change detaches this Text
        // and attaches a new one at the same spot, because the code never edits the text in place.
        nombre_munition = new Text(CAMERA_LARGEUR - CAMERA_LARGEUR/10 + munition1.getWidth()*3, CAMERA_HAUTEUR/35, font2, balles, vbom);
        scene.attachChild(nombre_munition);
        
        //Création du personnage
    	perso = new perso(CAMERA_LARGEUR/2, CAMERA_HAUTEUR/2, personnage.getWidth(), personnage.getHeight(), this.personnage, this.vbom);
    	perso.setScale(2);
    	perso.setCurrentTileIndex(0);
    	scene.attachChild(perso);
    	
    	// An invisible strip as wide as the player and 5 pixels high, scaled 2 and kept at the
    	// player's position. Only tree collisions test this strip; pickups and enemy contact test
    	// the full player sprite.
    	centre = new Rectangle(perso.getX(), perso.getY(), perso.getWidth(), 5, this.vbom);
    	centre.setAlpha(0);
    	centre.setScale(2);
    	scene.attachChild(centre);
    	
    	//Création des ennemis
    	mob1 = new perso(10, CAMERA_HAUTEUR/2, ennemi1.getWidth(), ennemi1.getHeight(), this.ennemi1, this.vbom);
    	mob1.setScale(3);
    	mob1.setCurrentTileIndex(0);
        centremob1 = new Rectangle(mob1.getX(), mob1.getY(), mob1.getWidth(), 5, this.vbom);
    	centremob1.setAlpha(0);
    	scene.attachChild(centremob1);
    	scene.attachChild(mob1);
  
    	mob2 = new perso(CAMERA_LARGEUR-10, CAMERA_HAUTEUR/2, ennemi1.getWidth(), ennemi1.getHeight(), this.ennemi1, this.vbom);
    	mob2.setScale(3);
    	mob2.setCurrentTileIndex(0);
        centremob2 = new Rectangle(mob2.getX(), mob2.getY(), mob2.getWidth(), 5, this.vbom);
    	centremob2.setAlpha(0);
    	scene.attachChild(centremob2);
    	scene.attachChild(mob2);
    	
    	 //Mouvement ennemis
    	this.scene.registerUpdateHandler(new TimerHandler(0.42f, false, new ITimerCallback() {
    		@Override
    		public void onTimePassed(final TimerHandler pTimerHandler) {
	    		NiveauD.this.scene.registerUpdateHandler(new TimerHandler(0.008f, true, new ITimerCallback() {
	    			@Override
	    			public void onTimePassed(final TimerHandler pTimerHandler) {
	    				//Ennemi 1
	    				compteur++;
	    				// Every 100 ticks (about 0.8 s) a new heading from 1 to 4 is drawn. The
	    				// draw repeats until the enemy is more than 100 pixels from the edge it
	    				// would head toward; for example, mob1 at x 50 cannot keep a draw of 2
	    				// (west). The while loop ends only through these breaks.
	    				if (compteur == 100){
	    					final boolean ok = false;
			    			while(!ok){
				    			direction1 = (int) ((Math.random() * 4) + 1);
				    			if (direction1 == 1 && mob1.getX() < CAMERA_LARGEUR - 100){break;}
				    			if (direction1 == 2 && mob1.getX() > 100){break;}
				    			if (direction1 == 3 && mob1.getY() > 100){break;}
				    			if (direction1 == 4 && mob1.getY() < CAMERA_HAUTEUR - 100){break;}
			    			}
			    			compteur = 0;
	    				}
	    			
			    		// The strip is moved onto the enemy before the tree test, so the test uses
			    		// this tick's position.
			    		centremob1.setPosition(mob1.getX(), mob1.getY());       			
	        			if(direction1 == 1) {
	        				// The east cycle (tiles 6-8, 100 ms a frame) starts only when no
	        				// animation is running, so the cycle plays through instead of
	        				// restarting on every 8 ms tick.
	        				if(!mob1.isAnimationRunning()){mob1.animate(new long[] { 100, 100, 100 }, 6, 8, false);}
	        				// If the strip touches no tree, the enemy steps 1 pixel east.
	        				// Otherwise it steps 1 pixel back and compteur becomes 99, so the next
	        				// tick reaches 100 and draws a new heading. This runs whether or not
	        				// mob1actif is set, so a hidden enemy keeps moving.
	        				if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5)&& !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8)&& !centremob1.collidesWith(arbre9)&& !centremob1.collidesWith(arbre10)&& !centremob1.collidesWith(arbre11)&& !centremob1.collidesWith(arbre12)&& !centremob1.collidesWith(arbre13)&& !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17)){
		        				mob1.setPosition(mob1.getX() + 1, mob1.getY());}
		        				else{
		        				mob1.setPosition(mob1.getX() - 1, mob1.getY());
		        				compteur = 99;}
		        		}
	        			if(direction1 == 2) {
	        				if(!mob1.isAnimationRunning()){mob1.animate(new long[] { 100, 100, 100 }, 3, 5, false);}
	        				if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5)&& !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8)&& !centremob1.collidesWith(arbre9)&& !centremob1.collidesWith(arbre10)&& !centremob1.collidesWith(arbre11)&& !centremob1.collidesWith(arbre12)&& !centremob1.collidesWith(arbre13)&& !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17)){
		        				mob1.setPosition(mob1.getX() - 1, mob1.getY());
		        				}
	        				else{
		        				mob1.setPosition(mob1.getX() + 1, mob1.getY());
		        				compteur = 99;
	        				}
		        		}
	        			if(direction1 == 3) {
	        				if(!mob1.isAnimationRunning()){mob1.animate(new long[] { 100, 100, 100 }, 9, 11, false);}
	        				if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5)&& !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8)&& !centremob1.collidesWith(arbre9)&& !centremob1.collidesWith(arbre10)&& !centremob1.collidesWith(arbre11)&& !centremob1.collidesWith(arbre12)&& !centremob1.collidesWith(arbre13)&& !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17)){
	        				mob1.setPosition(mob1.getX(), mob1.getY() - 1);
	        				}
	        				else{
		        				mob1.setPosition(mob1.getX(), mob1.getY() + 1);
		        				compteur = 99;
	        				}
	        			}
	        			if(direction1 == 4) {
	        				if(!mob1.isAnimationRunning()){mob1.animate(new long[] { 100, 100, 100 }, 0, 2, false);}
	        				if(!centremob1.collidesWith(arbre1) && !centremob1.collidesWith(arbre2) && !centremob1.collidesWith(arbre3) && !centremob1.collidesWith(arbre4) && !centremob1.collidesWith(arbre5)&& !centremob1.collidesWith(arbre6) && !centremob1.collidesWith(arbre7) && !centremob1.collidesWith(arbre8)&& !centremob1.collidesWith(arbre9)&& !centremob1.collidesWith(arbre10)&& !centremob1.collidesWith(arbre11)&& !centremob1.collidesWith(arbre12)&& !centremob1.collidesWith(arbre13)&& !centremob1.collidesWith(arbre14) && !centremob1.collidesWith(arbre15) && !centremob1.collidesWith(arbre16) && !centremob1.collidesWith(arbre17)){
	        				mob1.setPosition(mob1.getX(), mob1.getY() + 1);
	        				}
	        				else{
		        				mob1.setPosition(mob1.getX(), mob1.getY() - 1);
		        				compteur = 99;
	        				}
	        			}
	        			
	        			//Ennemi2
	    				compteur2++;
	    				// mob2 follows the same scheme with its own counter and heading, so the
	    				// two enemies change course independently of each other.
	    				if (compteur2 == 100){
	    					final boolean ok = false;
			    			while(!ok){
				    			direction2 = (int) ((Math.random() * 4) + 1);
				    			if (direction2 == 1 && mob2.getX() < CAMERA_LARGEUR - 100){break;}
				    			if (direction2 == 2 && mob2.getX() > 100){break;}
				    			if (direction2 == 3 && mob2.getY() > 100){break;}
				    			if (direction2 == 4 && mob2.getY() < CAMERA_HAUTEUR - 100){break;}
			    			}
			    			compteur2 = 0;
	    				}
	    			
			    		centremob2.setPosition(mob2.getX(), mob2.getY());       			
	        			if(direction2 == 1) {
	        				if(!mob2.isAnimationRunning()){mob2.animate(new long[] { 100, 100, 100 }, 6, 8, false);}
	        				if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5)&& !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8)&& !centremob2.collidesWith(arbre9)&& !centremob2.collidesWith(arbre10)&& !centremob2.collidesWith(arbre11)&& !centremob2.collidesWith(arbre12)&& !centremob2.collidesWith(arbre13)&& !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17)){
		        				mob2.setPosition(mob2.getX() + 1, mob2.getY());
		        				}
	        				else{
		        				mob2.setPosition(mob2.getX() - 1, mob2.getY());
		        				compteur2 = 99;
	        				}
	        		}
	        			if(direction2 == 2) {
	        				if(!mob2.isAnimationRunning()){mob2.animate(new long[] { 100, 100, 100 }, 3, 5, false);}
	        				if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5)&& !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8)&& !centremob2.collidesWith(arbre9)&& !centremob2.collidesWith(arbre10)&& !centremob2.collidesWith(arbre11)&& !centremob2.collidesWith(arbre12)&& !centremob2.collidesWith(arbre13)&& !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17)){
		        				mob2.setPosition(mob2.getX() - 1, mob2.getY());
		        				}
	        				else{
		        				mob2.setPosition(mob2.getX() + 1, mob2.getY());
		        				compteur2 = 99;
	        				}
		        		}
	        			if(direction2 == 3) {
	        				if(!mob2.isAnimationRunning()){mob2.animate(new long[] { 100, 100, 100 }, 9, 11, false);}
	        				if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5)&& !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8)&& !centremob2.collidesWith(arbre9)&& !centremob2.collidesWith(arbre10)&& !centremob2.collidesWith(arbre11)&& !centremob2.collidesWith(arbre12)&& !centremob2.collidesWith(arbre13)&& !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17)){
	        				mob2.setPosition(mob2.getX(), mob2.getY() - 1);
	        				}
	        				else{
		        				mob2.setPosition(mob2.getX(), mob2.getY() + 1);
		        				compteur2 = 99;
	        				}
	        			}
	        			if(direction2 == 4) {
	        				if(!mob2.isAnimationRunning()){mob2.animate(new long[] { 100, 100, 100 }, 0, 2, false);}
	        				if(!centremob2.collidesWith(arbre1) && !centremob2.collidesWith(arbre2) && !centremob2.collidesWith(arbre3) && !centremob2.collidesWith(arbre4) && !centremob2.collidesWith(arbre5)&& !centremob2.collidesWith(arbre6) && !centremob2.collidesWith(arbre7) && !centremob2.collidesWith(arbre8)&& !centremob2.collidesWith(arbre9)&& !centremob2.collidesWith(arbre10)&& !centremob2.collidesWith(arbre11)&& !centremob2.collidesWith(arbre12)&& !centremob2.collidesWith(arbre13)&& !centremob2.collidesWith(arbre14) && !centremob2.collidesWith(arbre15) && !centremob2.collidesWith(arbre16) && !centremob2.collidesWith(arbre17)){
	        				mob2.setPosition(mob2.getX(), mob2.getY() + 1);
	        				}
	        				else{
		        				mob2.setPosition(mob2.getX(), mob2.getY() - 1);
		        				compteur2 = 99;
	        				}
	        			}
	    			}
				}));

	    // The coin counter is formatted from the pieces_requise string resource with the current
	    // count and piecestotal. Each coin pickup rebuilds it the same way with the new count.
	    String pieces_requise = getResources().getString(R.string.pieces_requise, 0, piecestotal);
    	chrono2 = new Text(CAMERA_LARGEUR/2-30, 0, font, pieces_requise, vbom);
    	scene.attachChild(chrono2);
    	
    	// The coin icon is placed one and a half counter-widths to the right of the counter's left
    	// edge, measured from its first, zero-count text.
    	piecea = new Sprite(chrono2.getX() + chrono2.getWidth()*1.5f, 1.5f * piece1.getHeight(), piece.getWidth()/10, piece.getHeight()/10, piece, vbom);
    	piecea.setScale(3);
    	scene.attachChild(piecea);
    	
    	
    	//Timer
    	chrono = new Text(CAMERA_LARGEUR/3, 0, font, "2 : 00", vbom);
    	scene.attachChild(chrono);

    	//Gestion du chrono
		NiveauD.this.scene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				scene.detachChild(chrono);
				String temps2 = "";
				if (temps > 120){
					temps2 ="2 : " + (temps - 120);
				}
				if(temps == 120){
					temps2 ="2 : 00";
				}
				
				if (temps >= 60 && temps < 120){
					temps2 ="1 : " + (temps - 60);
				}
				if (temps < 60 && temps > 0){
					temps2 ="0 : " + (temps);
				}
				// At 0 the handler unregisters itself and decides the outcome: at least
				// piecestotal coins with lives left is a win, and anything else is a loss. Either
				// way the player sprite is removed, a message is shown, and the next activity
				// opens 3 s later.
				if (temps < 1){
					temps2 = "0 : 0";
					scene.unregisterUpdateHandler(pTimerHandler);
					if (pieces >= piecestotal && vie > 0) {
						scene.detachChild(perso);
						Text gagne = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, gagnetexte, vbom);
						scene.attachChild(gagne);
						NiveauD.this.scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback() {
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								// Gagne receives the level number 3, whether any life was lost,
								// and every total_* counter. finish() then closes this level so it
								// does not stay on the back stack.
								final Intent intent = new Intent(NiveauD.this, Gagne.class);
								intent.putExtra("niveau", 3);
								intent.putExtra("vieperdu", vieperdu);
								intent.putExtra("ennemis", total_ennemitue);
								intent.putExtra("pieces", total_pieceramasse);
								intent.putExtra("boucliers", total_bouclierramasse);
								intent.putExtra("coeurs", total_coeurramasse);
								intent.putExtra("balles", total_balleutilise);
								intent.putExtra("sabliers", total_sablierramasse);
								intent.putExtra("boites", total_boiteramasse);
								startActivity(intent);
								finish();} }));
					}
					else{
						scene.detachChild(perso);
						Text perdu = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, perdutexte, vbom);
						scene.attachChild(perdu);
						NiveauD.this.scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback() {
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								// A loss returns to Choix without any stats.
								final Intent intent = new Intent(NiveauD.this, Choix.class);
								startActivity(intent);
								finish();} }));
					}	
				}
				// The old clock Text was detached at the start of the tick, and a new one with
				// temps2 replaces it. temps drops only after formatting, so seconds added by an
				// hourglass show from the next tick.
				temps--;
				chrono = new Text(CAMERA_LARGEUR/3, 0, font, temps2, vbom);
		    	scene.attachChild(chrono);
		}}));
			}}));    		
        
        //Création de la manette
        analogOnScreenControl = new AnalogOnScreenControl(CAMERA_LARGEUR - this.mOnScreenControlBaseTextureRegion.getWidth()*2.5f, CAMERA_HAUTEUR - this.mOnScreenControlBaseTextureRegion.getHeight()*1.5f, this.camera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.01f, 0, this.vbom, new IAnalogOnScreenControlListener(){       	
	        @Override
	        public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY){
	                //Mouvement du personnage
	        		final double dirDouble = ((Math.atan2(pValueX,pValueY)/(Math.PI/2) + 2));
	                direction = (int) Math.round(dirDouble) % 4;
	                // The stick offset moves the player only while it is strictly inside the
	                // margins: 1 pixel from the top and left, W/28 from the right and H/17 from
	                // the bottom. On or past a margin the player is pushed 1 pixel back inside
	                // instead, which frees movement on the next update. For example, on a
	                // 1280-wide screen the right margin is at x 1280 - 45 = 1235.
	                if (perso.getX() < CAMERA_LARGEUR-CAMERA_LARGEUR/28 && perso.getY() < CAMERA_HAUTEUR-CAMERA_HAUTEUR/17 && perso.getX() >1 && perso.getY()>1){
                        perso.setPosition(perso.getX() + vitesseperso * pValueX, perso.getY() + vitesseperso * pValueY);}
                    if (perso.getX() >= CAMERA_LARGEUR-CAMERA_LARGEUR/28){perso.setPosition(perso.getX() - 1, perso.getY()); }
                    if (perso.getY() >= CAMERA_HAUTEUR-CAMERA_HAUTEUR/17){perso.setPosition(perso.getX(), perso.getY() - 1); }
                    if (perso.getX() <= 1){perso.setPosition(perso.getX() + 1, perso.getY()); }
                    if (perso.getY() <= 1){perso.setPosition(perso.getX(), perso.getY() + 1); }
                    centre.setPosition(perso.getX(), perso.getY());
                    
                  //Collision avec les arbres
                	if (centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4) || centre.collidesWith(arbre5)|| centre.collidesWith(arbre6) || centre.collidesWith(arbre7) || centre.collidesWith(arbre8)|| centre.collidesWith(arbre9)|| centre.collidesWith(arbre10)|| centre.collidesWith(arbre11)|| centre.collidesWith(arbre12)|| centre.collidesWith(arbre13)|| centre.collidesWith(arbre14) || centre.collidesWith(arbre15) || centre.collidesWith(arbre16) || centre.collidesWith(arbre17)){      		
                    	perso.setPosition(perso.getX(), perso.getY() - vitesseperso * pValueY);
                    	centre.setPosition(perso.getX(), perso.getY());
                    	if (centre.collidesWith(arbre1) || centre.collidesWith(arbre2) || centre.collidesWith(arbre3) || centre.collidesWith(arbre4) || centre.collidesWith(arbre5)|| centre.collidesWith(arbre6) || centre.collidesWith(arbre7) || centre.collidesWith(arbre8)|| centre.collidesWith(arbre9)|| centre.collidesWith(arbre10)|| centre.collidesWith(arbre11)|| centre.collidesWith(arbre12)|| centre.collidesWith(arbre13)|| centre.collidesWith(arbre14) || centre.collidesWith(arbre15) || centre.collidesWith(arbre16) || centre.collidesWith(arbre17)){      		
                            perso.setPosition(perso.getX() - vitesseperso * pValueX, perso.getY() + vitesseperso * pValueY);
                    	}
                    }   
                  //Collision avec les pièces
                    if(perso.collidesWith(piece1) && piece1actif){total_pieceramasse++;piece1.setAlpha(0);pieces++;piece1actif = false;scene.detachChild(chrono2);String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);chrono2 = new Text(CAMERA_LARGEUR/2-30, 0, font, pieces_requise, vbom);scene.attachChild(chrono2);}
                    if(perso.collidesWith(piece2) && piece2actif){total_pieceramasse++;piece2actif = false;piece2.setAlpha(0);pieces++;scene.detachChild(chrono2);String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);chrono2 = new Text(CAMERA_LARGEUR/2-30, 0, font, pieces_requise, vbom);scene.attachChild(chrono2);}
                    if(perso.collidesWith(piece3) && piece3actif){total_pieceramasse++;piece3actif = false;piece3.setAlpha(0);pieces++;scene.detachChild(chrono2);String pieces_requise = getResources().getString(R.string.pieces_requise, pieces, piecestotal);chrono2 = new Text(CAMERA_LARGEUR/2-30, 0, font, pieces_requise, vbom);scene.attachChild(chrono2);}
                    // Opening the box hides it, clears its flag and rolls objet uniformly from 1
                    // to 5: 1 is a coin (piece3), 2 ammo, 3 a shield, 4 a heart and 5 an
                    // hourglass. The chosen item goes to a random tree-free spot using the same
                    // reroll loop as the box, and is made visible and active.
                    if(perso.collidesWith(boite1) && boite1actif){
                    	total_boiteramasse++;
                    	boite1actif = false; boite1.setAlpha(0); 
                    	int objet = (int) (Math.random() * 5 + 1);
                    	int x2 = (int) ((Math.random() * CAMERA_LARGEUR-20) + 1); int y2 = (int) ((Math.random() * CAMERA_HAUTEUR-20) + 1);
	                    	// A coin from the box always reuses piece3. If an earlier box coin is
	                    	// still uncollected, it is moved here rather than a second coin being
	                    	// added.
	                    	if (objet == 1){
	                    		piece3.setPosition(x2, y2);
	                            while (piece3.collidesWith(arbre1) || piece3.collidesWith(arbre2) || piece3.collidesWith(arbre3) || piece3.collidesWith(arbre4) || piece3.collidesWith(arbre5)|| piece3.collidesWith(arbre6) || piece3.collidesWith(arbre7) || piece3.collidesWith(arbre8)|| piece3.collidesWith(arbre9)|| piece3.collidesWith(arbre10)|| piece3.collidesWith(arbre11)|| piece3.collidesWith(arbre12)|| piece3.collidesWith(arbre13)|| piece3.collidesWith(arbre14) || piece3.collidesWith(arbre15) || piece3.collidesWith(arbre16) || piece3.collidesWith(arbre17)){
	                            	x2 = (int) ((Math.random() * CAMERA_LARGEUR-20) + 1);
	                            	y2 = (int) ((Math.random() * CAMERA_HAUTEUR-20) + 1);
	                            	piece3.setPosition(x2, y2);
	                            }
	                    		piece3.setAlpha(1);
	                    		piece3actif = true;
	                    	}
	                    	if(objet == 2){bonusmunitionactif = true;
		                    	bonusmunition1.setPosition(x2, y2);
		                        while (bonusmunition1.collidesWith(arbre1) || bonusmunition1.collidesWith(arbre2) || bonusmunition1.collidesWith(arbre3) || bonusmunition1.collidesWith(arbre4) || bonusmunition1.collidesWith(arbre5)|| bonusmunition1.collidesWith(arbre6) || bonusmunition1.collidesWith(arbre7) || bonusmunition1.collidesWith(arbre8)|| bonusmunition1.collidesWith(arbre9)|| bonusmunition1.collidesWith(arbre10)|| bonusmunition1.collidesWith(arbre11)|| bonusmunition1.collidesWith(arbre12)|| bonusmunition1.collidesWith(arbre13)|| bonusmunition1.collidesWith(arbre14) || bonusmunition1.collidesWith(arbre15) || bonusmunition1.collidesWith(arbre16) || bonusmunition1.collidesWith(arbre17)){
		                        	x2 = (int) ((Math.random() * CAMERA_LARGEUR-20) + 1);
		                        	y2 = (int) ((Math.random() * CAMERA_HAUTEUR-20) + 1);
		                        	bonusmunition1.setPosition(x2, y2);
		                        }
	                    		bonusmunition1.setAlpha(1);
	                    	}
	                    	if(objet == 3){bonusbouclieractif = true;
	                    		bonusbouclier1.setPosition(x2, y2);
		                        while (bonusbouclier1.collidesWith(arbre1) || bonusbouclier1.collidesWith(arbre2) || bonusbouclier1.collidesWith(arbre3) || bonusbouclier1.collidesWith(arbre4) || bonusbouclier1.collidesWith(arbre5)|| bonusbouclier1.collidesWith(arbre6) || bonusbouclier1.collidesWith(arbre7) || bonusbouclier1.collidesWith(arbre8)|| bonusbouclier1.collidesWith(arbre9)|| bonusbouclier1.collidesWith(arbre10)|| bonusbouclier1.collidesWith(arbre11)|| bonusbouclier1.collidesWith(arbre12)|| bonusbouclier1.collidesWith(arbre13)|| bonusbouclier1.collidesWith(arbre14) || bonusbouclier1.collidesWith(arbre15) || bonusbouclier1.collidesWith(arbre16) || bonusbouclier1.collidesWith(arbre17)){
		                        	x2 = (int) ((Math.random() * CAMERA_LARGEUR-20) + 1);
		                        	y2 = (int) ((Math.random() * CAMERA_HAUTEUR-20) + 1);
		                        	bonusbouclier1.setPosition(x2, y2);
		                        }
	                    		bonusbouclier1.setAlpha(1);
	                    	}
	                    	if(objet == 4){coeurbonus.setAlpha(1);
		                    	coeurbonus.setPosition(x2, y2);
		                        while (coeurbonus.collidesWith(arbre1) || coeurbonus.collidesWith(arbre2) || coeurbonus.collidesWith(arbre3) || coeurbonus.collidesWith(arbre4) || coeurbonus.collidesWith(arbre5)|| coeurbonus.collidesWith(arbre6) || coeurbonus.collidesWith(arbre7) || coeurbonus.collidesWith(arbre8)|| coeurbonus.collidesWith(arbre9)|| coeurbonus.collidesWith(arbre10)|| coeurbonus.collidesWith(arbre11)|| coeurbonus.collidesWith(arbre12)|| coeurbonus.collidesWith(arbre13)|| coeurbonus.collidesWith(arbre14) || coeurbonus.collidesWith(arbre15) || coeurbonus.collidesWith(arbre16) || coeurbonus.collidesWith(arbre17)){
		                        	x2 = (int) ((Math.random() * CAMERA_LARGEUR-20) + 1);
		                        	y2 = (int) ((Math.random() * CAMERA_HAUTEUR-20) + 1);
		                        	coeurbonus.setPosition(x2, y2);
		                        }
	                    		coeurbonusactif = true;
	                    		}
	                    	if(objet == 5){bonussablier.setAlpha(1);
		                    	bonussablier.setPosition(x2, y2);
		                        while (bonussablier.collidesWith(arbre1) || bonussablier.collidesWith(arbre2) || bonussablier.collidesWith(arbre3) || bonussablier.collidesWith(arbre4) || bonussablier.collidesWith(arbre5)|| bonussablier.collidesWith(arbre6) || bonussablier.collidesWith(arbre7) || bonussablier.collidesWith(arbre8)|| bonussablier.collidesWith(arbre9)|| bonussablier.collidesWith(arbre10)|| bonussablier.collidesWith(arbre11)|| bonussablier.collidesWith(arbre12)|| bonussablier.collidesWith(arbre13)|| bonussablier.collidesWith(arbre14) || bonussablier.collidesWith(arbre15) || bonussablier.collidesWith(arbre16) || bonussablier.collidesWith(arbre17)){
		                        	x2 = (int) ((Math.random() * CAMERA_LARGEUR-20) + 1);
		                        	y2 = (int) ((Math.random() * CAMERA_HAUTEUR-20) + 1);
		                        	bonussablier.setPosition(x2, y2);
		                        }
	                    		bonussablieractif = true;
	                    	}
	                    // The box comes back 10.42 s after it is opened, at a new tree-free spot.
	                    // Until then boite1actif stays false, so the hidden box cannot be opened
	                    // again. Items it already dropped stay where they are until collected.
	                    NiveauD.this.scene.registerUpdateHandler(new TimerHandler(10.42f, false, new ITimerCallback() {
	                		@Override
	                		public void onTimePassed(final TimerHandler pTimerHandler) {
			                	boite1actif = true; int x = (int) ((Math.random() * CAMERA_LARGEUR-20) + 1);
			                	int y = (int) ((Math.random() * CAMERA_HAUTEUR-20) + 1);
			                	boite1.setPosition(x, y);
			                    while (boite1.collidesWith(arbre1) || boite1.collidesWith(arbre2) || boite1.collidesWith(arbre3) || boite1.collidesWith(arbre4) || boite1.collidesWith(arbre5)|| boite1.collidesWith(arbre6) || boite1.collidesWith(arbre7) || boite1.collidesWith(arbre8)|| boite1.collidesWith(arbre9)|| boite1.collidesWith(arbre10)|| boite1.collidesWith(arbre11)|| boite1.collidesWith(arbre12)|| boite1.collidesWith(arbre13)|| boite1.collidesWith(arbre14) || boite1.collidesWith(arbre15) || boite1.collidesWith(arbre16) || boite1.collidesWith(arbre17)){
	                    		x = (int) ((Math.random() * CAMERA_LARGEUR-20) + 1);
	                    		y = (int) ((Math.random() * CAMERA_HAUTEUR-20) + 1);
	                    		boite1.setPosition(x, y);
	                    	}
	                    boite1.setAlpha(1);
	                    }}));
	                    }
                    //Collision avec une boîte de munitions
                    if(perso.collidesWith(bonusmunition1) && bonusmunitionactif){
                    	bonusmunitionactif = false;bonusmunition1.setAlpha(0);
	                    nombre_balle++;
	                    String balles = "" + nombre_balle;
	                    scene.detachChild(nombre_munition);
	                    nombre_munition = new Text(CAMERA_LARGEUR - CAMERA_LARGEUR/10 + munition1.getWidth()*3, CAMERA_HAUTEUR/35, font2, balles, vbom);
	                    scene.attachChild(nombre_munition);
	                    }
                    //Collision avec un cœur
                    if(perso.collidesWith(coeurbonus) && coeurbonusactif){
                    	total_coeurramasse++;
                    	coeurbonusactif = false;
                    	coeurbonus.setAlpha(0);
	                    vie++;
	                    if (vie > viesbonus + 3){vie--;}
	                    actualiser_vie();
                    }
                    //Collision avec un sablier
                    if(perso.collidesWith(bonussablier) && bonussablieractif){
                    	total_sablierramasse++;
                    	bonussablieractif = false;
                    	bonussablier.setAlpha(0);
	                    // An hourglass adds 15 s to the clock with no upper limit; the clock Text
	                    // shows the new value on its next tick.
	                    temps = temps + 15;
                    }
                    //Collision avec un bouclier
                    if(perso.collidesWith(bonusbouclier1) && bonusbouclieractif){
                    	total_bouclierramasse++;
                    	bonusbouclieractif = false;etatbouclier = true;
	                    bonusbouclier1.setAlpha(0);
	                    bouclier1.setAlpha(1);
	                    temps_bouclier = temps_bouclierbase;
	                    
	                    // Any earlier countdown is unregistered first. A second shield then
	                    // restarts the count from full instead of leaving two timers that both
	                    // decrement temps_bouclier.
	                    scene.unregisterUpdateHandler(gestionbouclier);
	                    gestionbouclier = new TimerHandler(1f, true, new ITimerCallback() {
	                			@Override
	                			public void onTimePassed(final TimerHandler pTimerHandler) {
	                				// Each second decrements the time left and redraws it below
	                				// the ammo count. With a base of 10 the ticks show 9, 8 and so
	                				// on; the tick that reaches 0 also runs the block below, which
	                				// removes the number, ends the shield and uses
	                				// setAutoReset(false) to stop further ticks.
	                				if (temps_bouclier > 0){
	                					    scene.detachChild(duree_bouclier);
			                                temps_bouclier--;
				                            String chaine = ""+temps_bouclier;
				                            duree_bouclier = new Text(CAMERA_LARGEUR - CAMERA_LARGEUR/10 + munition1.getWidth()*3, CAMERA_HAUTEUR/35 +munition1.getHeight()*4 , font2, chaine, vbom);
				                            scene.attachChild(duree_bouclier);
	                	}	
			                            if (temps_bouclier == 0){
			                            	scene.detachChild(duree_bouclier);
			                                etatbouclier = false;
			                                bouclier1.setAlpha(0);
			                                pTimerHandler.setAutoReset(false);
			                            }
	                			}});
	                    NiveauD.this.scene.registerUpdateHandler(gestionbouclier);
	                    }
	                    //Animation du personnage
	                    if (direction == 0){
	                    	if(!perso.isAnimationRunning() && pValueX != 0 && pValueY != 0) {perso.animate(new long[] { 100, 100, 100 }, 9, 11, false);}}
	                    else if (direction == 1){
	                    	if(!perso.isAnimationRunning() && pValueX != 0 && pValueY != 0) {perso.animate(new long[] { 100, 100, 100 }, 3, 5, false); }}
	                    else if (direction == 2){
	                    	if(!perso.isAnimationRunning() && pValueX != 0 && pValueY != 0) {perso.animate(new long[] { 100, 100, 100 }, 0, 2, false); }}
	                    else if (direction == 3){
	                    	if(!perso.isAnimationRunning() && pValueX != 0 && pValueY != 0) {perso.animate(new long[] { 100, 100, 100 }, 6, 8, false); }}
	                    
	                    //Collision avec les ennemis
		                if ((perso.collidesWith(mob1) && mob1actif) || (perso.collidesWith(mob2) && mob2actif)) {
		                	if(!etatbouclier && temps_ecoule){
		                	vieperdu = true;
		                	temps_ecoule = false;vie--;actualiser_vie();
	                  		// At exactly 0 lives the player sprite is removed and the loss message
	                  		// is shown, and Choix opens 3 s later.
	                  		if (vie == 0) {
	                  			scene.detachChild(perso);
	                  			Text perdu = new Text(CAMERA_LARGEUR/3, CAMERA_HAUTEUR/3, font3, perdutexte, vbom);
	                  			scene.attachChild(perdu);
	                  			NiveauD.this.scene.registerUpdateHandler(new TimerHandler(3, false, new ITimerCallback() {
		                  			@Override
			                        	public void onTimePassed(final TimerHandler pTimerHandler) {
		                  				if (jeu_fini == false){jeu_fini = true;
		                  				final Intent intent = new Intent(NiveauD.this, Choix.class);
		                  				startActivity(intent);
		                  				finish();}} }));
	                    		}
		                    // temps_ecoule comes back after about 1.42 s, so staying in contact
		                    // with enemies costs at most one life per period.
		                    NiveauD.this.scene.registerUpdateHandler(new TimerHandler(1.4242424f, false, new ITimerCallback() {
		                		@Override
		                		public void onTimePassed(final TimerHandler pTimerHandler) {temps_ecoule=true;}}));
		                	}}
	                }
                @Override
                public void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl) {}});
        // The base is drawn semi-transparent with standard alpha blending, and both base and knob
        // are doubled in size. The scale centre (0, 128) anchors the base's growth at that point
        // instead of its middle; the knob position is then refreshed to match.
        this.analogOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.analogOnScreenControl.getControlBase().setAlpha(0.4f);
        this.analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
        this.analogOnScreenControl.getControlBase().setScale(2f);
        this.analogOnScreenControl.getControlKnob().setScale(2);
        this.analogOnScreenControl.getControlKnob().setAlpha(0.3f);
        this.analogOnScreenControl.refreshControlKnobPosition();
        // Setting the stick as the child scene draws it over the level.
        scene.setChildScene(analogOnScreenControl);
        
        //Création du tir et déclaration
        Tir= new Sprite(0, CAMERA_HAUTEUR-CAMERA_HAUTEUR/4, pad_tir, vbom) {
            @Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
               // A shot needs no bullet in flight, ammo left and the cooldown over. The cooldown
               // flag clears at once and is reset about 1.42 s later by its own timer, whenever
               // the bullet itself ends.
               if (!balle_deja && nombre_balle > 0 && tempsentredeuxballe){
            	   total_balleutilise++;
            	   balle_deja = true;
            	   tempsentredeuxballe = false;
		    	    NiveauD.this.scene.registerUpdateHandler(new TimerHandler(1.4242424f, false, new ITimerCallback() {
				        @Override
				        public void onTimePassed(final TimerHandler pTimerHandler) {tempsentredeuxballe = true;}}));
               	
	    	    	nombre_balle--;
	    	    	String balles = "" + nombre_balle;
	           		scene.detachChild(nombre_munition);
	           		nombre_munition = new Text(CAMERA_LARGEUR - CAMERA_LARGEUR/10 + munition1.getWidth()*3, CAMERA_HAUTEUR/35, font2, balles, vbom);
	           		scene.attachChild(nombre_munition);
	           		
	           		//Déclaration de la direction de la balle selon la direction du perso
	           		if(perso.getCurrentTileIndex() == 11){directionballe = 0;}
	            	if(perso.getCurrentTileIndex() == 5){directionballe = 1;}
	            	if(perso.getCurrentTileIndex() == 2){directionballe = 2;}
	            	if(perso.getCurrentTileIndex() == 8){directionballe = 3;}
	            	
	            	//Création de la balle selon sa direction
	            	if(directionballe == 0){balle1 = new Sprite(perso.getX(), perso.getY(), ballenord.getWidth()/5, ballenord.getHeight()/5, ballenord, vbom);}
	            	if(directionballe == 1){balle1 = new Sprite(perso.getX(), perso.getY(), balleouest.getWidth()/5, balleouest.getHeight()/5, balleouest, vbom);}
	            	if(directionballe == 2){balle1 = new Sprite(perso.getX(), perso.getY(), ballesud.getWidth()/5, ballesud.getHeight()/5, ballesud, vbom);}
	            	if(directionballe == 3){balle1 = new Sprite(perso.getX(), perso.getY(), balleest.getWidth()/5, balleest.getHeight()/5, balleest, vbom);}
	           		
	            	//Déplacement de la balle selon sa direction
	           		balle1.setScale(3);
	           		scene.attachChild(balle1);
			    	// The handler moves the bullet vitesseballe pixels every 0.01 s, so a speed of
			    	// 5 gives about 500 pixels a second. The bullet does not test trees, so it
			    	// passes through them.
			    	mouvement_balle = new TimerHandler(0.01f, true, new ITimerCallback() {
	                	@Override
	           			public void onTimePassed(final TimerHandler pTimerHandler) {
	           				if(directionballe == 0){balle1.setPosition(balle1.getX(), balle1.getY() - vitesseballe);}
	        				if(directionballe == 1){balle1.setPosition(balle1.getX() - vitesseballe, balle1.getY());}
	        				if(directionballe == 2){balle1.setPosition(balle1.getX(), balle1.getY() + vitesseballe );}
	        				if(directionballe == 3){balle1.setPosition(balle1.getX() + vitesseballe, balle1.getY());}
	        				// Leaving the camera rectangle ends the shot. Clearing the flag frees
	        				// the gun, the sprite is detached, and setAutoReset(false) stops the
	        				// handler after this tick.
	        				if (balle1.getX() < 0 || balle1.getX() > CAMERA_LARGEUR || balle1.getY() < 0 || balle1.getY() > CAMERA_HAUTEUR){
	        					balle_deja = false;
	        					scene.detachChild(balle1);
	        					mouvement_balle.setAutoReset(false);
	        				}
	        				// A hit on an active mob1 counts the kill and ends the shot. mob1 is
	        				// hidden and deactivated, and piece1 is dropped where it stood. mob1
	        				// is shown and made active again 15 s later, wherever its movement has
	        				// taken it in the meantime.
	        				if(balle1.collidesWith(mob1) && mob1actif){
	        					total_ennemitue++;
	        					balle_deja = false;
	        					scene.detachChild(balle1);
	        					mob1.setAlpha(0);
	        					mob1actif = false;
	        					piece1.setPosition(mob1.getX(), mob1.getY());
	        					piece1.setAlpha(1);
	        					piece1actif = true;
	        					mouvement_balle.setAutoReset(false);
	    		        		TimerHandler respawn1 = new TimerHandler(15, false, new ITimerCallback() {
	    		    				@Override
	    		    				public void onTimePassed(final TimerHandler pTimerHandler) {mob1.setAlpha(1); mob1actif = true;}
	    		                });
	    		    			scene.registerUpdateHandler(respawn1);
	        				}
	        				// mob2 is handled the same way, but it drops piece2 and has its own
	        				// 15-second respawn.
	        				if(balle1.collidesWith(mob2) && mob2actif){
	        					total_ennemitue++;
	        					balle_deja = false;
	        					scene.detachChild(balle1);
	        					mob2.setAlpha(0);
	        					mob2actif = false;
	        					piece2.setPosition(mob2.getX(), mob2.getY());
	        					piece2.setAlpha(1);
	        					piece2actif = true;
	        					mouvement_balle.setAutoReset(false);
	    		        		TimerHandler respawn2 = new TimerHandler(15, false, new ITimerCallback() {
	    		    				@Override
	    		    				public void onTimePassed(final TimerHandler pTimerHandler) {mob2.setAlpha(1); mob2actif = true;} });
	    		    			scene.registerUpdateHandler(respawn2);
	        				}}});
			    	scene.registerUpdateHandler(mouvement_balle);
            	}
            // Returning true marks every touch on Tir as handled, whether or not a shot was
            // fired.
            return true;}};
        	// Registering Tir as a touch area is what makes the scene deliver touches to the
        	// onAreaTouched override above.
        	scene.registerTouchArea(Tir);
        	// With binding on ACTION_DOWN, the moves and release of a touch that began on Tir
        	// keep going to Tir even after the finger leaves it.
        	this.scene.setTouchAreaBindingOnActionDownEnabled(true);
        	Tir.setScale((float) 0.8);
        	Tir.setAlpha(0.5f);
        	scene.attachChild(Tir);
        	
        return scene;}
	
	/**
	 * Shows hearts 1 through vie and hides the rest. For example, vie 4 shows coeur1 to coeur4 and
	 * hides coeur5 to coeur7. Values above 7 show all seven, and 0 or less hides them all; the
	 * hiding pass runs first, so any heart a lower value hides is shown again only if the higher
	 * value asks for it.
	 */
	public void actualiser_vie(){
		if (vie < 1){coeur1.setAlpha(0);}
        if (vie < 2){coeur2.setAlpha(0);}
        if (vie < 3){coeur3.setAlpha(0);}
        if (vie < 4){coeur4.setAlpha(0);}
        if (vie < 5){coeur5.setAlpha(0);}
        if (vie < 6){coeur6.setAlpha(0);}
        if (vie < 7){coeur7.setAlpha(0);}
        if (vie > 0){coeur1.setAlpha(1);}
        if (vie > 1){coeur2.setAlpha(1);}
        if (vie > 2){coeur3.setAlpha(1);}
        if (vie > 3){coeur4.setAlpha(1);}
        if (vie > 4){coeur5.setAlpha(1);}
        if (vie > 5){coeur6.setAlpha(1);}
        if (vie > 6){coeur7.setAlpha(1);}
		}
	
	/**
	 * When the activity is destroyed after the game has loaded, System.exit(0) ends the whole app
	 * process, not just this screen.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.isGameLoaded()){
            System.exit(0);}}
	
	/**
	 * Required by the ITimerCallback interface; it does nothing.
	 */
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
	}
}
