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

public class NiveauK extends SimpleBaseGameActivity implements ITimerCallback{

	// ===========================================================
	// Fields
	// ===========================================================

	private int CAMERA_LARGEUR;
	private int CAMERA_HAUTEUR;
	Context context = this;
	
	int vitesseballe;
	int vie = 3;		//vie de notre personnage
	int viesbonus;		// vies supplémentaires de départ
	int nombre_balle = 0;	//nombre de balles du joueur, affiché en haut à droite
	int vieennemi = 9;		//vie du mob
	int compteur = 0;		//il va représenter le nombre d'actualisations du moteur du jeu
	int compteur2 = 0;
	int compteur3 = 0;
	int direction = 3;		//notre direction pour notre joystick
	int directionballe = 2;	//nous disons que initialement le joueur tir au Sud
	int directionballeennemi;
	int direction1 = 3;		//direction initiale de notre mob
	boolean temps_ecoule = true;		//vérifie si le temps entre deux dégâts du mob est écoulé
	boolean temps_ecoule2 = true;		//vérifie si le temps entre deux dégâts au mob est écoulé
	boolean temps_ennemi_ecoule = true;	//vérifie si le temps entre les balles du mob est écoulé	
	boolean balle_deja = false;		//s'il y a déjà une balle en circulation, ce qui permet de limiter le nombre de balles à une à la fois
	boolean balleennemi_deja = false;	//s'il y a déjà une balle en circulation du mob, ce qui permet de limiter le nombre de balles à une à la fois
	boolean mob1actif = true;			//si mon mob est toujours en vie
	
	boolean boite1actif = true;
	boolean bonusmunitionactif = false;
	boolean bonusbouclieractif = false;
	boolean coeurbonusactif = false;
	boolean bonussablieractif = false;
	
	private Camera camera;		//la caméra de mon jeu
	String perdutexte = "";		//la chaine de caractère pour dire que le joueur a perdu, affichée à la fin
	String gagnetexte = ""; 	//la chaine de caractère pour dire que le joueur a gagné, affichée à la fin
	int temps = 120;
	boolean jeu_fini = false;	//vérifie si le jeu a terminé
	boolean etatbouclier = false;
	int temps_bouclier;
	int temps_bouclierbase;
	int temps_bouclierbonus;
	float vitesseperso;
	boolean tempsentredeuxballe = true;
	boolean vieperdu = false;
	
	// le nombre de statistique à renvoyer à la prochaine activité
	int total_ennemitue = 0;
	int total_pieceramasse = 0;
	int total_bouclierramasse = 0;
	int total_coeurramasse = 0;
	int total_balleutilise = 0;
	int total_sablierramasse = 0;
	int total_boiteramasse = 0;

	BitmapTextureAtlas textureImage;			//la texture de mon sol
	private TextureRegion sol;					//mon sol
	BitmapTextureAtlas textureImage2;			//la texture de mon perso principal
	TiledTextureRegion personnage;				//mon perso principal
	Scene scene;								//la scene de mon jeu
	AnimatedSprite perso;						//mon personnage jouable
	Rectangle centre;							//le centre de mon personnage pour faciliter les collisions
	TimerHandler mouvement_balle;				//j'utiliserai cette variable pour mon déplacement de balle
	TimerHandler mouvement_balle_ennemi;		//j'utiliserai cette variable pour le déplacement de la balle de mon mob
	Rectangle barreennemi;						//la barre de vie de mon mob
	float longueurbarre;						//cette variable va représenter la longueur de la barre de vie ci-dessus

	private AnalogOnScreenControl analogOnScreenControl;
	private BitmapTextureAtlas mOnScreenControlTexture;
	private TextureRegion mOnScreenControlBaseTextureRegion;
	private TextureRegion mOnScreenControlKnobTextureRegion;

	BitmapTextureAtlas textureImage4;		//la texture de mon mob
	TiledTextureRegion ennemi1;				//mon mob
	AnimatedSprite mob1;					//la représentation de mon mob
	Rectangle centremob1;					//représente le centre de mon mob pour les collisions

	BitmapTextureAtlas textureImage5;		//ma texture pour la piece 	
	BitmapTextureAtlas textureImage7;		//ma texture pour les coeurs	
	BitmapTextureAtlas textureImage8;		//ma textture pour le bouton tirer	
	BitmapTextureAtlas textureImage9;		//la texture pour le sprite pour le nombre de munitions
	BitmapTextureAtlas textureImage10;		//texture de la balle au nord
	BitmapTextureAtlas textureImage11;		//texture de la balle au sud
	BitmapTextureAtlas textureImage12;		//texture de la balle à l'est
	BitmapTextureAtlas textureImage13;		//texture de la balle à l'ouest
	BitmapTextureAtlas textureImage14;		//texture de la boite
	BitmapTextureAtlas textureImage15;		//texture de la boite de munitions
	BitmapTextureAtlas textureImage16;		//texture du bouclier
	BitmapTextureAtlas textureImage17;		//texture du sablier
	BitmapTextureAtlas textureImage18;		//texture de la crane

	private TextureRegion piece;	//le sprite piece
	private TextureRegion coeur;	//le sprite coeur
	private TextureRegion pad_tir;	//le sprite pour le pad de tir de balle
	private TextureRegion munition;	//le sprite munition
	private TextureRegion ballenord;	//le sprite de la balle au nord
	private TextureRegion ballesud;		//le sprite de la balle au sud
	private TextureRegion balleest;		//le sprite de la balle à l'est
	private TextureRegion balleouest;	//le sprite de la balle à l'ouest
	private TextureRegion boite;		//le sprite de la boite
	private TextureRegion boitemunitions;	//le sprite de la boite de munitions
	private TextureRegion bouclier;			//le sprite du bouclier
	private TextureRegion sablier;			//le sprite du sablier
	private TextureRegion crane;			//le sprite du crane

	Sprite piece1;				//le sprite de ma pièce
	Sprite coeur1;				//notre premier coeur
	Sprite coeur2;				//notre deusiem coeur
	Sprite coeur3;				//notre troisiem coeur
	Sprite coeur4;				//notre quatrime coeur
	Sprite coeur5;				//notre cinquime coeur
	Sprite coeur6;				//notre sixime coeur
	Sprite coeur7;				//notre septime coeur
	Sprite Tir;					//l'action de tirer de mon joueur
	Sprite munition1;			//un sprite qui va symboliser le nombre de balle
	Sprite balle1;				//mon sprite pour la balle
	Sprite balleennemi1;		//mon sprite pour la balle du mob
	Text chrono;				//mon affichage du chrono.
	Text chrono2;				//mon affichage des pieces
	Text nombre_munition;		//l'affichage du nombre de nombre_balle que possede le joueur
	Text duree_bouclier;		//le texte qui représentera la durée de notre bouclier
	Sprite crane1;				//un petit crane à côté de mon texte
	Sprite boite1;				//le sprite de la boite
	Sprite bonusmunition1;		//le sprite du bonus de munitions
	Sprite bonusbouclier1;		//le sprite du bouclier
	Sprite bouclier1;			//un autre bouclier
	Sprite coeurbonus;			//un coeur que l'on va donner en bonus
	Sprite bonussablier;		//un sablier que l'on va donner en bonus
	protected VertexBufferObjectManager vbom;
	Font font;					//la police pour afficher mon premier txt
	Font font2;					//la police pour afficher mon second texte
	Font font3;					//la police pour afficher mon texte de fin
	
	TimerHandler gestionbouclier;
// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		 // Détection de la résolution de l'écran du téléphone
        CAMERA_LARGEUR  = this.getResources().getDisplayMetrics().widthPixels;
        CAMERA_HAUTEUR  = this.getResources().getDisplayMetrics().heightPixels;

        // The camera covers the device's pixel size. All positions in the scene are fractions of
        // these two values.
        camera = new Camera(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR);
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_LARGEUR,CAMERA_HAUTEUR), camera);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		//police
		float taille_texte = getResources().getDimension(R.dimen.taille_texte_accueil); 
		float taille_texte2 = getResources().getDimension(R.dimen.taille_texte_perdu);

		
		// Texte
        FontFactory.setAssetBasePath("font/");
        // font and font2 share one size in yellow and white. font3 uses the larger end-screen
        // size.
        this.font = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, this.getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.YELLOW);
        this.font.load();
        
        this.font2 = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, this.getAssets(), "RobotoSlab.ttf", taille_texte, true, Color.WHITE);
        this.font2.load();
		
        this.font3 = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR, this.getAssets(), "RobotoSlab.ttf", taille_texte2, true, Color.YELLOW);
        this.font3.load();
        
		
		textureImage = new BitmapTextureAtlas(this.getTextureManager(),1024, 1024, TextureOptions.BILINEAR);
		sol = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage,context, "Gfx/sol.png",0, 0);
		this.getEngine().getTextureManager().loadTexture(textureImage);
		
		
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The "perso" preference picks one of twelve sprite sheets. Only values 1 to 12 set
        // personnage, and onCreateScene reads its size.
        int perso = preferences.getInt("perso", 0);
		
		textureImage2 = new BitmapTextureAtlas(this.getTextureManager(),128, 256, TextureOptions.BILINEAR);
		// Each sheet is 3 columns by 4 rows, giving frames 0 to 11. These are the indices the
		// animate calls use.
		if (perso == 1)	this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso1.png", 0, 0,3,4);
		if (perso == 2)	this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso2.png", 0, 0,3,4);
		if (perso == 3)	this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso3.png", 0, 0,3,4);
		if (perso == 4)	this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso4.png", 0, 0,3,4);
		if (perso == 5)	this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso5.png", 0, 0,3,4);
		if (perso == 6)	this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso6.png", 0, 0,3,4);
		if (perso == 7)	this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso7.png", 0, 0,3,4);
		if (perso == 8)	this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso8.png", 0, 0,3,4);
		if (perso == 9)	this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso9.png", 0, 0,3,4);
		if (perso == 10)this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso10.png", 0, 0,3,4);
		if (perso == 11)this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso11.png", 0, 0,3,4);
		if (perso == 12)this.personnage = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage2,context, "Gfx/perso12.png", 0, 0,3,4);
		getEngine().getTextureManager().loadTexture(textureImage2);

		// This atlas is loaded just below through the engine's texture manager. The base image is
		// at x 0 and the knob at x 128.
		this.mOnScreenControlTexture = new BitmapTextureAtlas(null, 256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "Gfx/onscreen_control_base.png", 0, 0);
		this.mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "Gfx/onscreen_control_knob.png", 128, 0);
		this.mEngine.getTextureManager().loadTexture(this.mOnScreenControlTexture);
		
	    
		//mon mob1
		textureImage4 = new BitmapTextureAtlas(this.getTextureManager(),128, 256, TextureOptions.BILINEAR);
		ennemi1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureImage4, context, "Gfx/boss1.png",0, 0,3,4);
		getEngine().getTextureManager().loadTexture(textureImage4);
		
		//ma piece
		textureImage5 = new BitmapTextureAtlas(this.getTextureManager(),128, 128, TextureOptions.BILINEAR);
		piece = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage5, context, "Gfx/piece.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage5);
		
		//mon coeur
		textureImage7 = new BitmapTextureAtlas(this.getTextureManager(),128, 128, TextureOptions.BILINEAR);
		coeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage7, context, "Gfx/coeur.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage7);
		
		//mon pad_tir
		textureImage8 = new BitmapTextureAtlas(this.getTextureManager(),128, 128, TextureOptions.BILINEAR);
		pad_tir = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage8, context, "Gfx/tirer.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage8);
		
		// notre sprite munition
		textureImage9 = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		munition = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage9, context, "Gfx/munition.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage9);
		
		//notre sprite pour la balle au nord
		textureImage10 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		ballenord = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage10, context, "Gfx/ballenord.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage10);
		
		// notre sprite pour la balle au sud
		textureImage11 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		ballesud = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage11, context, "Gfx/ballesud.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage11);
		
		// notre sprite pour la balle à l'est
        textureImage12 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
		balleest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage12, context, "Gfx/balleest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage12);
		
		// notre sprite pour la balle à l'ouest
		textureImage13 = new BitmapTextureAtlas(this.getTextureManager(), 68, 68, TextureOptions.BILINEAR);
        balleouest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage13, context, "Gfx/balleouest.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage13);
		
		//la texture de la boite
		textureImage14 = new BitmapTextureAtlas(this.getTextureManager(),128, 128, TextureOptions.BILINEAR);
		boite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage14, context, "Gfx/boite.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage14);
		
		textureImage15 = new BitmapTextureAtlas(this.getTextureManager(),128, 128, TextureOptions.BILINEAR);
		boitemunitions = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage15, context, "Gfx/boitemunitions.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage15);
		
		// texture du bouclier
		textureImage16 = new BitmapTextureAtlas(this.getTextureManager(),128, 128, TextureOptions.BILINEAR);
		bouclier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage16, context, "Gfx/bouclier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage16);
		
		//texture du sablier
		textureImage17 = new BitmapTextureAtlas(this.getTextureManager(),128, 128, TextureOptions.BILINEAR);
		sablier = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage17, context, "Gfx/sablier.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage17);
		
		//texture du crane
		textureImage18 = new BitmapTextureAtlas(this.getTextureManager(),128, 128, TextureOptions.BILINEAR);
		crane = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureImage18, context, "Gfx/crane.png", 0, 0);
		getEngine().getTextureManager().loadTexture(textureImage18);

	}


	@Override
	protected Scene onCreateScene() {
		vbom = getVertexBufferObjectManager();
		
		//vitesse du personnage donné par les préférences
	    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		vitesseperso = preferences.getFloat("vitesse", 2) ;
		temps_bouclierbonus = preferences.getInt("immunite", 0);
		// The shield lasts 10 s plus the bought "immunite" seconds.
		temps_bouclierbase = 10 + temps_bouclierbonus;
		
		//mon sprite pour le background
		Sprite bg = new Sprite(0, 0, CAMERA_LARGEUR, CAMERA_HAUTEUR , sol, vbom);
		
		//création de mon scene
		scene = new Scene();
        scene.setBackground(new SpriteBackground(bg));
        perdutexte = getResources().getString(R.string.perdu);
        gagnetexte = getResources().getString(R.string.gagne);
		
        //initialisation de mes premiers sprites avec des valeurs aléatoires pour les coordonnées, pour que l'objet soit à une position différente à chaque lancement du jeu
        //la boite
        int x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
        int y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
		// The box is a third of its image size, then scaled by 1.5, so it is drawn at half the
		// image size.
		boite1 = new Sprite(x,y,boite.getWidth()/3, boite.getHeight()/3, this.boite, vbom);
		boite1.setScale(1.5f);
		scene.attachChild(boite1);
		
		//la pièce
		piece1 = new Sprite(0,0,piece.getWidth()/10, piece.getHeight()/10, this.piece, vbom);
		piece1.setScale(4);
		piece1.setAlpha(0);
		
		scene.attachChild(piece1);
		
		
		//initialisation de nos 7 coeurs, en écartant chaque coeur
		//coeur1
		coeur1 = new Sprite(piece1.getWidth() * 2,piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10, this.coeur, vbom);
		coeur1.setScale(3);
		scene.attachChild(coeur1);
		//coeur2
		coeur2 = new Sprite(piece1.getWidth() * 6,piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10, this.coeur, vbom);
		coeur2.setScale(3);
		scene.attachChild(coeur2);
		//coeur3
		coeur3 = new Sprite(piece1.getWidth() * 10,piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10, this.coeur, vbom);
		coeur3.setScale(3);
		scene.attachChild(coeur3);
		//coeur4
		coeur4 = new Sprite(piece1.getWidth() * 14,piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10, this.coeur, vbom);
		coeur4.setScale(3);
		scene.attachChild(coeur4);
		//coeur5
		coeur5 = new Sprite(piece1.getWidth() * 18,piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10, this.coeur, vbom);
		coeur5.setScale(3);
		scene.attachChild(coeur5);
		//coeur6
		coeur6 = new Sprite(piece1.getWidth() * 22,piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10, this.coeur, vbom);
		coeur6.setScale(3);
		scene.attachChild(coeur6);
		//coeur7
		coeur7 = new Sprite(piece1.getWidth() * 26,piece1.getHeight(),coeur.getWidth()/10,coeur.getHeight()/10, this.coeur, vbom);
		coeur7.setScale(3);
		scene.attachChild(coeur7);
		
		//récupération des vies supplémentaires contenus dans les préférences, et mise à jour du nombre de vies
		viesbonus = preferences.getInt("vies", 0);
		vie = vie + viesbonus;
		actualiser_vie();
		
		//sprite qui va représenter les munitions
		//son emplacement variant en fonction de la résolution de l'écran, je me sers donc de la variable CAMERA_LARGEUR, méthode que vous allez retrouver pour les autres affichages
		munition1 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/10 , CAMERA_HAUTEUR/20 , munition.getWidth()/10, munition.getHeight()/10, this.munition, vbom);
		munition1.setScale(4.5f);
		scene.attachChild(munition1);
		
		//le bouclier que l'on va placer sous munition1
		bouclier1 = new Sprite(CAMERA_LARGEUR - CAMERA_LARGEUR/10 , CAMERA_HAUTEUR/20 + munition1.getHeight() * 5, bouclier.getWidth()/10, bouclier.getHeight()/10, this.bouclier, vbom);
		bouclier1.setScale(5);
		bouclier1.setAlpha(0);
		scene.attachChild(bouclier1);
		
		//sprite qui va servir de bonus pour la boite de munitions
		bonusmunition1 = new Sprite(0,0,boitemunitions.getWidth()/5, boitemunitions.getHeight()/5, this.boitemunitions, vbom);
		bonusmunition1.setScale(3.5f);
		bonusmunition1.setAlpha(0);
		scene.attachChild(bonusmunition1);
		
		//sprite qui va servir de bonus de bouclier
		bonusbouclier1 = new Sprite(0,0,bouclier.getWidth()/2, bouclier.getHeight()/2, this.bouclier, vbom);
		bonusbouclier1.setAlpha(0);
		scene.attachChild(bonusbouclier1);
		
		coeurbonus = new Sprite(0,0,coeur.getWidth()/10,coeur.getHeight()/10, this.coeur, vbom);
		coeurbonus.setScale(3);
		coeurbonus.setAlpha(0);
		scene.attachChild(coeurbonus);
		
		bonussablier = new Sprite(0,0,bouclier.getWidth()/2, bouclier.getHeight()/2, this.sablier, vbom);
		bonussablier.setScale(1.3f);
		bonussablier.setAlpha(0);
		scene.attachChild(bonussablier);
		
		//récupération du nombre de munitions s'il y a des munitions supplémentaires à ajouter
		int balle = preferences.getInt("balledebut",0);
		// The player starts with 3 bullets plus the "balledebut" bonus.
		nombre_balle = 3 + balle;
		
		int vitesseballe1 = preferences.getInt("vitesseballe",0);
		// The speed is in pixels per 0.01 s tick and is shared by player and enemy bullets. The
		// base 5 is about 500 px/s.
		vitesseballe = 5 + vitesseballe1;
		
		//texte qui va reproduire le nombre de balles à côté du sprite munition1
		String balles = ""+nombre_balle;
		// A new Text is built on each change. A Text created for a short string cannot hold a
		// longer one, for example going from 9 to 10.
		nombre_munition = new Text (CAMERA_LARGEUR - CAMERA_LARGEUR/10 + munition1.getWidth() * 3 , CAMERA_HAUTEUR / 35 , font2,balles, vbom);
		scene.attachChild(nombre_munition);	
		
		//placement de mon personnage
		perso = new perso(CAMERA_LARGEUR / 2, CAMERA_HAUTEUR - CAMERA_HAUTEUR /14, personnage.getWidth(), personnage.getHeight(), personnage, vbom);
		perso.setScale(2);
		perso.setCurrentTileIndex(0);
		scene.attachChild(perso);

		// mon centre de personnage
		centre = new Rectangle(perso.getX(), perso.getY(), perso.getWidth(), 5, vbom);
		centre.setAlpha(0);
		centre.setScale(2);
		scene.attachChild(centre);
		
		//MOB1
		mob1 = new perso(CAMERA_LARGEUR / 2, CAMERA_HAUTEUR /2, ennemi1.getWidth(), ennemi1.getHeight(), ennemi1, vbom);
		mob1.setCurrentTileIndex(0);
		centremob1 = new Rectangle(mob1.getX() , mob1.getY(), mob1.getWidth() , 5, vbom);
		centremob1.setAlpha(0);
		mob1.setScale(2.7f);
		
		scene.attachChild(centremob1);
		scene.attachChild(mob1);
		
		// The enemy bullet starts far off screen, at twice the screen width on both axes, so it
		// cannot touch the player before the first real shot.
		balleennemi1 = new Sprite (CAMERA_LARGEUR * 2 , CAMERA_LARGEUR * 2 , ballesud.getWidth() / 5 , ballesud.getHeight() / 5 , this.ballesud , vbom);
		scene.attachChild(balleennemi1);

		
		// The starting bar width equals the mob's drawn width at scale 2.7. The damage step at the
		// bullet collision is computed from this same figure.
		longueurbarre = mob1.getWidth() * 2.7f;
		barreennemi = new Rectangle (mob1.getX() -mob1.getWidth() / 2 - mob1.getWidth() / 10, mob1.getY() - mob1.getHeight() * 1.5f, mob1.getWidth() * 2.7f, 10, vbom);
		scene.attachChild(barreennemi);

		
		// Mob movement, the coin/skull counter and the timer all start 0.42 s after the scene is
		// created. chrono, chrono2 and crane1 are built only here.
		this.scene.registerUpdateHandler(new TimerHandler(0.42f, false, new ITimerCallback()
	    {
	        public void onTimePassed(final TimerHandler pTimerHandler)
	        {

	    		// At 1 pixel per 0.008 s tick, the mob moves about 125 px per second.
	    		NiveauK.this.scene.registerUpdateHandler(new TimerHandler(0.008f, true, new ITimerCallback() 
	    		{

		    		public void onTimePassed(final TimerHandler pTimerHandler) 
		    		{
		    			compteur++;	//tous les 0.008 secondes, compteur va s'incrémenter. Lorsque compteur sera à 100 équivalent 0.8 secondes, l'ennemi choisira une nouvelle direction aléatoire
		    			if (compteur == 100)
		    			{
		    				boolean ok = false;
		    				// The mob draws directions until the chosen one leaves at least 100 px
		    				// before the edge it heads toward: 1 east, 2 west, 3 north, 4 south.
		    				// While the screen is more than 200 px on an axis, one of that axis's
		    				// two directions always passes, so the loop ends.
		    				while (ok == false)
		    				{
		    					direction1 = (int) (Math.random() * 4 + 1);	//choix de la direction
		    					if (direction1 == 1){ if(mob1.getX() < CAMERA_LARGEUR - 100) {ok = true;}} //validité de cette direction de par rapport à la position du mob
		    					if (direction1 == 2){ if(mob1.getX() > 100) {ok = true;}  }
		    					if (direction1 == 3){ if(mob1.getY() > 100) {ok = true;}  }
		    					if (direction1 == 4){ if(mob1.getY() < CAMERA_HAUTEUR - 100) {ok = true;}  }	
		    				}
		    				compteur = 0;	//remise à zéro du compteur
		    			}
		    			//la variable centremob1 va permettre des collisions du mob avec le joueur
		    			centremob1.setPosition(mob1.getX() , mob1.getY());
		    			
		    			//déplacement du mob selon la direction choisie
		    			if (direction1 == 1)//est
		    			{
		    				mob1.setPosition(mob1.getX() + 1, mob1.getY());
		    				if (!mob1.isAnimationRunning())
		    				{
		    					mob1.animate(new long[]{100,100,100}, 6, 8, false);
		    				}
		    			}
		    			if (direction1 == 2)	// ouest
		    			{
		    				mob1.setPosition(mob1.getX() - 1, mob1.getY());
		    				if (!mob1.isAnimationRunning())
		    				{
		    					mob1.animate(new long[]{100,100,100}, 3, 5, false);
		    				}
		    			}

		    			if (direction1== 3)	//nord
		    			{
		    				mob1.setPosition(mob1.getX(),mob1.getY() - 1);
		    				if (!mob1.isAnimationRunning()){mob1.animate(new long[]{100,100,100}, 9, 11, false);}
		    			}
		    			if (direction1 == 4){//sud
		    				mob1.setPosition(mob1.getX(), mob1.getY()+1);

		    				if (!mob1.isAnimationRunning()){mob1.animate(new long[]{100,100,100}, 0, 2, false);}
		    			}
		    		
		    			//barre de vie de l'ennemi, redessinée au-dessus du mob avec sa longueur actuelle
		    			scene.detachChild(barreennemi);
		    			// The bar is rebuilt every tick so it follows the mob. It is placed
		    			// width/2 + width/10 left of the mob's x and 1.5 heights above it, with
		    			// the current longueurbarre as its width.
		    			barreennemi = new Rectangle (mob1.getX() -mob1.getWidth()/2 - mob1.getWidth() / 10, mob1.getY() - mob1.getHeight() * 1.5f, longueurbarre, 10, vbom);
		    			barreennemi.setColor(0,1,0);
		    			scene.attachChild(barreennemi);

		    		};
		    	}));

	    	String pieces_requise = NiveauK.this.getResources().getString(R.string.pieces_requise, 0, 1);
    		chrono2 = new Text(CAMERA_LARGEUR / 2 - 30,0,font,pieces_requise,vbom);
    		scene.attachChild(chrono2);
    	
	    	crane1 = new Sprite(chrono2.getX() + chrono2.getWidth() *1.5f,1.5f*piece1.getHeight(),piece.getWidth()/10,piece.getHeight()/10, NiveauK.this.crane, vbom);
	    	crane1.setScale(3);
	    	scene.attachChild(crane1);
	    	
	    	//affichage du chrono           
	    	chrono = new Text(CAMERA_LARGEUR / 3,0,font,"2 : 00",vbom);
	    	scene.attachChild(chrono);
	    	
	        scene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback()
	        	{
	                public void onTimePassed(final TimerHandler pTimerHandler)
	                {
	                	scene.detachChild(chrono);
	                	String temps2 ="";
	                	// Seconds are not zero-padded, and values above 120 come from hourglass
	                	// bonuses. Examples: 135 shows "2 : 15", 65 shows "1 : 5", 59 shows "0 :
	                	// 59".
	                	if (temps > 120){temps2 = "2 : " + (temps-120);}
	                	if (temps == 120){temps2 = "2 : 00";}
	                	if (temps < 120 && temps >= 60) {temps2 = "1 : " + (temps-60);}
	                	if (temps < 60 && temps > 0){temps2 = "0 : " + temps;}
	                	// Once the timer reaches zero, the level is won only if the mob is already
	                	// dead, and lost otherwise. The clock stops there, so this branch runs
	                	// once.
	                	if (temps < 1) 
	                	{
	                		temps2 = "0 : 0";
	                		scene.unregisterUpdateHandler(pTimerHandler);
	                		
	                		if (!mob1actif)
	                		{
		                		scene.detachChild(perso);
	                			Text gagne = new Text(CAMERA_LARGEUR / 3,CAMERA_HAUTEUR /3,font3,gagnetexte,vbom);
			                	scene.attachChild(gagne);
			                	NiveauK.this.scene.registerUpdateHandler(new TimerHandler(3.0f, false, new ITimerCallback() 
			                	{
			                		@Override
			                		public void onTimePassed(final TimerHandler pTimerHandler)
			                		{
			                			// le chrono continue de tourner : une seule activité doit être lancée
			                			if (jeu_fini == false)
			                			{
			                				jeu_fini = true;
				                			Intent intent = new Intent(NiveauK.this, Gagne.class);
				                            // The timed win sends the running totals and the level
				                            // number 10 to Gagne.
				                            intent.putExtra("niveau", 10);
				                            if(vieperdu){intent.putExtra("vieperdu",true);}
				                            else  {intent.putExtra("vieperdu",false);}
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
		                			}	
		                		}));	
	                		}
	                		else
	                		{
	                			scene.detachChild(perso);
	                			Text perdu = new Text(CAMERA_LARGEUR / 3,CAMERA_HAUTEUR /3,font3,perdutexte,vbom);
	                			scene.attachChild(perdu);
			                	NiveauK.this.scene.registerUpdateHandler(new TimerHandler(3.0f, false, new ITimerCallback() 
			                	{
			                		@Override
			                		public void onTimePassed(final TimerHandler pTimerHandler)
			                		{
			                			if (jeu_fini == false)
			                			{
			                				jeu_fini = true;
					                		Intent intent = new Intent(NiveauK.this, Choix.class);
					                        startActivity(intent);
					                        finish();
			                			}
		                			}	
		                		}));	
	                		}
	                	}	
	                	// The value shown is the one before this decrement. The first tick shows
	                	// "2 : 00" and leaves 119.
	                	temps--;
	                	
	                	chrono = new Text(CAMERA_LARGEUR / 3,0,font,temps2,vbom);
	                	
		    	    	scene.attachChild(chrono);
	                }
	        	}));
	    }
	}));
		
		//via ce code, nous permettons de gérer le joystick
		analogOnScreenControl = new AnalogOnScreenControl(CAMERA_LARGEUR- mOnScreenControlBaseTextureRegion.getWidth() * 2.5f, CAMERA_HAUTEUR - mOnScreenControlBaseTextureRegion.getHeight() * 1.5f, this.camera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.01f, 0L, vbom, new AnalogOnScreenControl.IAnalogOnScreenControlListener(){
			
			//Cette méthode va gérer l'action quand le joystick bouge
			@Override
			public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY)
			{
				// angle de la direction du joueur
				final double angleRad = Math.atan2(pValueX, pValueY);
				// The stick vector is turned into one of four directions. atan2 takes (x, y), so
				// the angle is measured from straight down (+Y) and lies between -π and π.
				// Dividing by π/2 and adding 2 gives 0 to 4, and rounding then "% 4" folds 4 back
				// onto 0. Examples: down (0, 1) gives 0 + 2 = 2 (south); up (0, -1) gives π, so 2
				// + 2 = 4 % 4 = 0 (north); right (1, 0) gives 3 (east); left (-1, 0) gives 1
				// (west). A centred stick (0, 0) gives direction 2.
				final double dirDouble = angleRad / (Math.PI / 2) + 2;
				direction = (int) Math.round(dirDouble) % 4;	
				//ces conditions vont permettre une meilleur maniabilité de votre personnage dans la map
				if( perso.getX() < CAMERA_LARGEUR - (CAMERA_LARGEUR/28) &&  perso.getY()< CAMERA_HAUTEUR - (CAMERA_HAUTEUR/17) && perso.getX() > 1 && perso.getY() > 1 )
				{
					// déplacement normal
					perso.setPosition(perso.getX() + vitesseperso * pValueX, perso.getY() + vitesseperso * pValueY);
				}
				// The player moves only while strictly inside the margins: 1 px from the left and
				// top, CAMERA_LARGEUR/28 from the right and CAMERA_HAUTEUR/17 from the bottom.
				// Example: 1280 × 720 gives 45 and 42 px. Once a margin is reached, each callback
				// pushes the player back by 1 px.
				if (perso.getX() >= CAMERA_LARGEUR - (CAMERA_LARGEUR/28))
				{
					// si jamais votre perso arrive sur le bord extérieur horizontalement, on empeche le joystick de l'emmener hors de l'écran
					perso.setPosition(perso.getX() - 1, perso.getY());
				}
				if (perso.getY() >= CAMERA_HAUTEUR - (CAMERA_HAUTEUR/17))
				{
					//si jamais votr personnage arrive sur le bord inférieur de l'écran, on empêche le joystick de déplacer notre perso en bas
					perso.setPosition(perso.getX(), perso.getY() - 1);
				}
				if (perso.getX() <= 1)
				{
					//voir commentaire pour la droite
					perso.setPosition(perso.getX() + 1, perso.getY());
				}
				if (perso.getY() <= 1)
				{
					//voir commentaire pour le bas
					perso.setPosition(perso.getX(), perso.getY() + 1);
				}
				
				//déplacement du centre du personnage permettant les collisions
				centre.setPosition(perso.getX() , perso.getY());
				
				//action si jamais le joueur rencontre une boite
				if (perso.collidesWith(boite1) && boite1actif == true)
				{
					total_boiteramasse++;
					// en empéchant la collision en répété avec un boolean
					boite1actif = false;
					boite1.setAlpha(0);
					
					// la boite va donner un bonus au hasard parmi ceux ci-dessous, et la boite va réapparaître un peu plus tard
					int objet = (int) (Math.random() * 4 + 1);
					
					// objet is 1 to 4 with equal chance: ammo, shield, heart or hourglass. The
					// bonus appears at a fresh random position using the same formula as the box.
					int x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
			        int y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
					//donne un bonus de munition
					if (objet == 1)
					{
						bonusmunitionactif = true;
						bonusmunition1.setPosition(x ,y);
						bonusmunition1.setAlpha(1);
					}
					// donne un bonus de bouclier
					if (objet == 2)
					{
						bonusbouclieractif = true;
						bonusbouclier1.setPosition(x ,y);
						bonusbouclier1.setAlpha(1);
					}
					// The heart and hourglass bonuses follow the same pattern: show, place, then
					// arm the pickup flag.
					if (objet == 3){coeurbonus.setAlpha(1);coeurbonus.setPosition(x ,y);coeurbonusactif = true;}
					if (objet == 4){bonussablier.setAlpha(1);bonussablier.setPosition(x ,y);bonussablieractif = true;}
					
					// The box comes back 10.42 s later at a new random spot and can be picked up
					// again. A bonus already shown stays where it is until it is collected.
					NiveauK.this.scene.registerUpdateHandler(new TimerHandler(10.42f, false, new ITimerCallback()
                	{
                		public void onTimePassed(final TimerHandler pTimerHandler)
                		{
                			boite1actif = true;
        					int x = (int) (Math.random() * CAMERA_LARGEUR - 20 + 1);
        			        int y = (int) (Math.random() * CAMERA_HAUTEUR - 20 + 1);
        					boite1.setPosition(x, y);
        					boite1.setAlpha(1);

                		}	
                		
                	}));	
				}
				
				if (perso.collidesWith(bonusmunition1) && bonusmunitionactif == true)		//bonus de munition
				{
					bonusmunitionactif = false;
					bonusmunition1.setAlpha(0);
					nombre_balle = nombre_balle+1;

					String balles = ""+nombre_balle;
					//mise à jour du nombre de balles du joueur à côté de la munition en haut à droite
					scene.detachChild(nombre_munition);
					nombre_munition = new Text (CAMERA_LARGEUR - CAMERA_LARGEUR/10 + munition1.getWidth() * 3 , CAMERA_HAUTEUR / 35 , font2,balles, vbom);
					scene.attachChild(nombre_munition);	
				}
				if (perso.collidesWith(coeurbonus) && coeurbonusactif)
				{
					total_coeurramasse++;
					coeurbonusactif = false;
					coeurbonus.setAlpha(0);
					vie ++;
					// Heart bonuses never raise lives above the starting count, 3 + the "vies"
					// preference. Example: with vies = 2 the cap is 5, and a heart picked up at 5
					// leaves it at 5.
					if (vie > viesbonus + 3){vie--;}
					actualiser_vie();
				}
				
				if (perso.collidesWith(bonussablier) && bonussablieractif)
				{
					total_sablierramasse++;
					bonussablieractif = false;
					bonussablier.setAlpha(0);
					// Each hourglass adds 15 s and can push the timer above 2:00.
					temps += 15;
				}
				
				if (perso.collidesWith(bonusbouclier1) && bonusbouclieractif)
				{
					total_bouclierramasse++;
					bonusbouclieractif = false;
					etatbouclier = true;
					bonusbouclier1.setAlpha(0);
					bouclier1.setAlpha(1);
					
					// Every shield pickup restarts the countdown from the base, 10 + the
					// "immunite" preference. Example: immunite 5 gives a 15 s shield.
					temps_bouclier = temps_bouclierbase;
					
					scene.unregisterUpdateHandler(gestionbouclier);
					gestionbouclier = new TimerHandler(1f, true, new ITimerCallback()
                	{
                		public void onTimePassed(final TimerHandler pTimerHandler)
                		{
                			// The counter is decremented before it is drawn, so a 10 s shield
                			// first shows 9. On the tick that reaches 0, the "0" text is attached
                			// and then detached at once by the block below, so it is never seen.
                			if(temps_bouclier > 0)
                			{
                				scene.detachChild(duree_bouclier);
                				temps_bouclier--;
                				String chaine = ""+temps_bouclier;
                				duree_bouclier= new Text (CAMERA_LARGEUR - CAMERA_LARGEUR/10 + munition1.getWidth() * 3 , CAMERA_HAUTEUR / 35 + munition1.getHeight() * 5 ,font2,chaine, vbom);
                				scene.attachChild(duree_bouclier);
                			}
                			// With auto-reset off, this repeating handler does not fire again. The
                			// shield flag and the icon are cleared here.
                			if (temps_bouclier == 0)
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
				
				//le joueur en fonction de la direction du personnage va être animé en conséquence
				if (direction == 0) 
				{
					// A walk cycle starts only when both stick axes are non-zero and no cycle is
					// already running.
					if (!perso.isAnimationRunning()  && pValueX != 0 && pValueY != 0)
	    				perso.animate(new long[]{100,100,100}, 9, 11, false);
				}
				else if (direction == 1)
				{
					if (!perso.isAnimationRunning() && pValueX != 0 && pValueY != 0)
						perso.animate(new long[]{100,100,100}, 3, 5, false);
				}
				else if (direction == 2)
				{
					if (!perso.isAnimationRunning()  && pValueX != 0 && pValueY != 0)
						perso.animate(new long[]{100,100,100}, 0, 2, false);
				}
				else if (direction == 3)
				{
					if (!perso.isAnimationRunning()  && pValueX != 0 && pValueY != 0)
					perso.animate(new long[]{100,100,100}, 6, 8, false);
				}
				//action quand notre perso entre en collision avec le mob
				if(perso.collidesWith(mob1) && mob1actif == true)
				{
					// Contact with the mob is checked only inside this joystick listener. An
					// active shield blocks it completely.
					if (!etatbouclier)
					{

						// At most one life is lost per 1.42 s of contact, because temps_ecoule
						// stays false until the timer below clears it.
						if (temps_ecoule)
						{

							vieperdu = true;
							temps_ecoule = false;
							vie --;
							actualiser_vie();
				    	//à vie = 0 notre personnage est "détruit" et le jeu s'arrête

								if (vie == 0)
								{
									scene.detachChild(perso);
									Text perdu = new Text(CAMERA_LARGEUR / 3,CAMERA_HAUTEUR / 3,font3,perdutexte,vbom);
									scene.attachChild(perdu);
			                		NiveauK.this.scene.registerUpdateHandler(new TimerHandler(3.0f, false, new ITimerCallback() 
				                	{
				                		@Override
				                		public void onTimePassed(final TimerHandler pTimerHandler)
				                		{
				                			if (jeu_fini == false)
				                			{
				                				jeu_fini = true;
						                		Intent intent = new Intent(NiveauK.this, Choix.class);
						                        startActivity(intent);
						                        finish();
				                			}
			                			}	
			                		}));
								}
							
							// empêche le personnage de perdre trop de vie sur un seul contact avec le mob
	    					scene.registerUpdateHandler(new TimerHandler(1.42424242f, false, new ITimerCallback()
	    					{
	 		    				@Override
	 		    				public void onTimePassed(final TimerHandler pTimerHandler) 
	 		    				{
	 		    					temps_ecoule = true;
	 		    				}
	            			}));
						}	
					}
				}
					
			}
			
			@Override
			public void onControlClick(final AnalogOnScreenControl pAnalogOnScreenControl)
			{}
		});
		this.analogOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.analogOnScreenControl.getControlBase().setAlpha(0.4f);
        // The base is scaled ×2 from its lower-left corner so it grows up and to the right.
        this.analogOnScreenControl.getControlBase().setScaleCenter(0, 128);
        this.analogOnScreenControl.getControlBase().setScale(2);
        this.analogOnScreenControl.getControlKnob().setScale(2);
        this.analogOnScreenControl.getControlKnob().setAlpha(0.3f);
        this.analogOnScreenControl.refreshControlKnobPosition();
        scene.setChildScene(analogOnScreenControl);
        
        Tir =
			//notre bouton de tir
        	new Sprite(0,CAMERA_HAUTEUR - CAMERA_HAUTEUR /4,pad_tir,vbom)
        	{
        		// A shot needs no bullet already in flight, at least one bullet left, and the 1.42
        		// s gap since the last shot to have passed. Touches that fail these checks do
        		// nothing.
        		@Override
        		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)	
        		{
        			//condition permettant de vérifier si notre personnage a déjà une balle en train de se déplacer
        			if (!balle_deja && nombre_balle > 0 && tempsentredeuxballe)
        			{
        				total_balleutilise++;
        				balle_deja = true;
        				tempsentredeuxballe = false;
        				// The 1.42 s gap between shots is counted from the moment of firing, not
        				// from when the bullet disappears.
        				NiveauK.this.scene.registerUpdateHandler(new TimerHandler(1.42424242f, false, new ITimerCallback()
                    	{
                    		public void onTimePassed(final TimerHandler pTimerHandler)
                    		{
                    			tempsentredeuxballe = true;

                    		}	
                    		
                    	}));
        				nombre_balle = nombre_balle -1;
        				String balles = ""+nombre_balle;
						//mise à jour du nombre de balles du joueur à côté de la munition en haut à droite
						scene.detachChild(nombre_munition);
						nombre_munition = new Text (CAMERA_LARGEUR - CAMERA_LARGEUR/10 + munition1.getWidth() * 3 , CAMERA_HAUTEUR / 35 , font2,balles, vbom);
						scene.attachChild(nombre_munition);	
						
						//définition de la direction que doit prendre la balle selon la direction du personnage
                    	if (perso.getCurrentTileIndex() == 11){directionballe = 0;}		//nord
                    	if (perso.getCurrentTileIndex() == 5){directionballe = 1;}		//ouest
                    	if (perso.getCurrentTileIndex() == 2){directionballe = 2;}		//sud
                    	if (perso.getCurrentTileIndex() == 8){directionballe = 3;}		//est
  
                    	// The bullet starts at the player's position, using the image that matches
                    	// its direction.
                    	if (directionballe == 0){balle1 = new Sprite (perso.getX(),perso.getY(),ballenord.getWidth() / 5 , ballenord.getHeight() / 5 , ballenord , vbom);}
                    	if (directionballe == 1){balle1 = new Sprite (perso.getX(),perso.getY(),balleouest.getWidth() / 5 , balleouest.getHeight() / 5 , balleouest , vbom);}
                    	if (directionballe == 2){balle1 = new Sprite (perso.getX(),perso.getY(),ballesud.getWidth() / 5 , ballesud.getHeight() / 5 , ballesud , vbom);}
                    	if (directionballe == 3){balle1 = new Sprite (perso.getX(),perso.getY(),balleest.getWidth() / 5 , balleest.getHeight() / 5 , balleest , vbom);}
                    	balle1.setScale(3);
        				scene.attachChild(balle1);
        				//mon mouvement de balle
        				mouvement_balle = new TimerHandler(0.01f, true, new ITimerCallback()
        		    	
        		        	{
        		    	
        		                public void onTimePassed(final TimerHandler pTimerHandler)
        		                {
        		                	if (directionballe == 0)
        		                	{
        		                		balle1.setPosition(balle1.getX(), balle1.getY() - vitesseballe);
        		                	}
        		                	if (directionballe == 1)
        		                	{
        		                		balle1.setPosition(balle1.getX() - vitesseballe, balle1.getY());
        		                	}
        		                	if (directionballe == 2)
        		                	{
        		                		balle1.setPosition(balle1.getX(), balle1.getY() + vitesseballe);
        		                	}
        		                	if (directionballe == 3)
        		                	{
        		                		balle1.setPosition(balle1.getX() + vitesseballe, balle1.getY());
        		                	}
        		                	
        		                	// Only the bullet's position is tested. Once it is off screen,
        		                	// a new shot is allowed and this repeating handler stops.
        		                	if (balle1.getX() < 0 || balle1.getX() > CAMERA_LARGEUR ||  balle1.getY() < 0 || balle1.getY() > CAMERA_HAUTEUR) //gestion si la balle sort de l'écran
        		                	{
        		                		balle_deja = false;
        		                		scene.detachChild(balle1);	
        		                		mouvement_balle.setAutoReset(false);
        		                	}
        		                	
        		                	//collisions de la balle du joueur avec le mob
        		                	
        		                	if(balle1.collidesWith(mob1) && mob1actif == true)	
        		                	{	
        		            			// The 0.42 s window keeps one bullet contact from counting
        		            			// more than once.
        		            			if (temps_ecoule2)
        		            			{
        		            				
		        		                	//dégats infligés à mon mob. Sa vie diminue de 1/9, et la barre aussi
        		            				temps_ecoule2 = false;
											// Each hit takes one ninth of the starting length (mob
											// width × 2.7), so nine hits bring the bar to 0, in
											// step with vieennemi starting at 9. Example: width 32
											// gives a bar of 86.4, shortened by 9.6 per hit.
											longueurbarre = longueurbarre - mob1.getWidth() * 2.7f / 9;
			        	    				scene.detachChild(barreennemi);
			        	    				barreennemi = new Rectangle (mob1.getX() -mob1.getWidth()/2 - mob1.getWidth() / 10, mob1.getY() - mob1.getHeight() * 1.5f, longueurbarre, 10, vbom);
			        	        			barreennemi.setColor(0,1,0);
			        	        			scene.attachChild(barreennemi);
			        	        			vieennemi--;
			        	        			if(vieennemi == 0)
			        	        			{
			        	        				//quand la vie du mob est à 0, il "meurt" : l'actif sert à vérifier si le mob est toujours vivant ou non
			        	        				mob1actif = false;		
			        	        				scene.detachChild(mob1);
			        	        				// A bullet still in flight stops with its boss.
			        	        				scene.unregisterUpdateHandler(mouvement_balle_ennemi);
			        	        				balleennemi1.setAlpha(0);
			        	        				
			        	        				String pieces_requise = NiveauK.this.getResources().getString(R.string.pieces_requise, 1, 1);
			        	    		    		scene.detachChild(chrono2);
			        	    		    		chrono2 = new Text(CAMERA_LARGEUR / 2 - 30,0,font,pieces_requise,vbom);
			        	    		    		scene.attachChild(chrono2);
			        	        				
			        	        				Text gagne = new Text(CAMERA_LARGEUR / 3,CAMERA_HAUTEUR / 3,font3,gagnetexte,vbom);
			        		                	scene.attachChild(gagne);
					                        	NiveauK.this.scene.registerUpdateHandler(new TimerHandler(3.0f, false, new ITimerCallback() 
					                        	{
					                        		@Override
					                        		public void onTimePassed(final TimerHandler pTimerHandler)
					                        		{
					                        			// The win screen gets the level number 10, with the
					                        			// enemy count fixed at 1 and the coin count at 0
					                        			// here.
					                        			Intent intent = new Intent(NiveauK.this, Gagne.class);
					    								intent.putExtra("niveau",10);
					    			                    if(vieperdu){intent.putExtra("vieperdu",true);}
					    			                    else  {intent.putExtra("vieperdu",false);}
					    			                    intent.putExtra("ennemis", 1);
					    			                    intent.putExtra("pieces", 0);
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
        		    							    						
        		            				balle_deja = false;
        		            				scene.detachChild(balle1);
        		            				mouvement_balle.setAutoReset(false);
        		            				
        		            				// empêche le joueur d'infliger trop de dégats en un seul contact
        		            				scene.registerUpdateHandler(new TimerHandler(0.42424242f, false, new ITimerCallback()
        	        						{
        	        							public void onTimePassed(final TimerHandler pTimerHandler) 
        	        							{
        		    								temps_ecoule2=true;
        	        							}
        	            							}));
        		            			}
        		                	}
        		            		
        		                }
        		        	});
        				scene.registerUpdateHandler(mouvement_balle);
        			}
					// Every touch on the button is consumed, whether or not a bullet was fired.
					return true;
        		}
        	};
        	
        	// With binding on action down, the later move and up events of a touch stay with the
        	// fire button.
        	this.scene.registerTouchArea(this.Tir);
        	this.scene.setTouchAreaBindingOnActionDownEnabled(true);
        	Tir.setScale(0.8f);
        	Tir.setAlpha(0.5f);
        	this.scene.attachChild(Tir);
        	
        	
        	mouvement_balle_ennemi = new TimerHandler(0.01f, true, new ITimerCallback()	//mouvement de la balle du mob
    		{
		    		public void onTimePassed(final TimerHandler pTimerHandler) 
		    		{
		    			if(balleennemi_deja == true)
		    			{
		    				if (directionballeennemi == 0)
		                	{
		                		balleennemi1.setPosition(balleennemi1.getX(), balleennemi1.getY() - vitesseballe);
		                	}
		                	if (directionballeennemi == 1)
		                	{
		                		balleennemi1.setPosition(balleennemi1.getX() - vitesseballe, balleennemi1.getY());	
		                	}
		                	if (directionballeennemi == 2)
		                	{
		                		balleennemi1.setPosition(balleennemi1.getX(), balleennemi1.getY() + vitesseballe);
		                	}
		                	if (directionballeennemi == 3)
		                	{
		                		balleennemi1.setPosition(balleennemi1.getX() + vitesseballe, balleennemi1.getY());
		                	}
		                	
		                	// When the enemy bullet leaves the screen, its movement stops and it
		                	// is hidden. After 2.42 s the firing flag is cleared and auto-reset is
		                	// turned back on, which resumes this per-tick handler and lets the
		                	// next tick fire a new shot.
		                	if (balleennemi1.getX()  < 0 || balleennemi1.getX() > CAMERA_LARGEUR ||  balleennemi1.getY() < 0 || balleennemi1.getY() > CAMERA_HAUTEUR)
		                	{
		                		mouvement_balle_ennemi.setAutoReset(false);		//si balle sort du champ de vision, alors je rends une autre action possible pour le mob
		                		balleennemi1.setAlpha(0);
    		                	scene.registerUpdateHandler(new TimerHandler(2.42f, false, new ITimerCallback()
    	        					{
 		 		    					public void onTimePassed(final TimerHandler pTimerHandler) 
    	        						{
    	        							balleennemi_deja=false;
    	        							mouvement_balle_ennemi.setAutoReset(true);
    	        						}
    	        						}));
		                	}
		                	
		                	// A hit counts only without a shield and outside the pause that
		                	// follows an earlier hit. The handler stops at once, so the bullet
		                	// damages the player only once.
		                	if (balleennemi1.collidesWith(perso) && !etatbouclier && temps_ennemi_ecoule)
		                	{
		                		mouvement_balle_ennemi.setAutoReset(false);
		                		temps_ennemi_ecoule = false;
		                		vieperdu = true;
		                		vie--;
		                		actualiser_vie();
		                		balleennemi1.setAlpha(0);
		                		// On the last life, the player is removed and the game returns to
		                		// Choix after 3 s.
		                		if (vie == 0)
		                		{
									scene.detachChild(perso);
			                		
			                		Text perdu = new Text(CAMERA_LARGEUR / 3,CAMERA_HAUTEUR / 3,font3,perdutexte,vbom);
			                		scene.attachChild(perdu);
			                		NiveauK. this.scene.registerUpdateHandler(new TimerHandler(3.0f, false, new ITimerCallback() 
					                {
			                			public void onTimePassed(final TimerHandler pTimerHandler)
			                			{
							                Intent intent = new Intent(NiveauK.this, Choix.class);
							                startActivity(intent);
							                finish();
			                			}
					                }));
		                		}
		                		else 
		                		{
		                			// The player survived. After 2.42 s the mob may fire again and
		                			// its bullets may hurt again.
		                			scene.registerUpdateHandler( new TimerHandler(2.42f, false, new ITimerCallback()
		                			{
			                			public void onTimePassed(final TimerHandler pTimerHandler)
			                			{
			                				balleennemi_deja=false;
 		 		    							temps_ennemi_ecoule = true;
			                				mouvement_balle_ennemi.setAutoReset(true);	
				                			}	
					                	}));
		                		}
		                	}
							
		    			}
	    				else if(balleennemi_deja == false && mob1actif)
						{
	    					
	    					// Each shot replaces the previous sprite with a new one, created at
	    					// the mob's position with the image for the chosen direction.
	    					balleennemi_deja = true;
	    					
	    					//choix de la direction de la balle du mob selon la position du joueur
    						scene.detachChild(balleennemi1);
    						// Picks the enemy bullet direction from where the mob is relative to
    						// the player: 0 north (y decreases), 1 west, 2 south, 3 east. In this
    						// first case the mob is right of and below the player, and the larger
    						// gap wins. Example: mob (500, 400), player (300, 350) gives dx 200 >
    						// dy 50, so west.
    						if (mob1.getX() > perso.getX() && mob1.getY() > perso.getY())
    						{
    							if (mob1.getX() - perso.getX() > mob1.getY() - perso.getY())
    							{
    								directionballeennemi=1;
    							}
    							else {directionballeennemi = 0;}
    						}
    						// The other three cases compare the gaps in the same way.
    						if (mob1.getX() < perso.getX() && mob1.getY() < perso.getY())
    						{
    							if (perso.getX() - mob1.getX() > perso.getY() - mob1.getY())
    							{
    								directionballeennemi = 3;
    							}
    							else {directionballeennemi = 2;}
    						}
    						if (mob1.getX() > perso.getX() && mob1.getY() < perso.getY())
    						{
    							if (mob1.getX() - perso.getX() > perso.getY() - mob1.getY())
    							{
    								directionballeennemi=1;
    							}
    							else {directionballeennemi = 2;}
    						}
    						if (mob1.getX() < perso.getX() && mob1.getY() > perso.getY())
    						{
    							if (perso.getX() - mob1.getX() > mob1.getY() - perso.getY())
    							{
    								directionballeennemi=3;
    							}
    							else {directionballeennemi = 0;}
    						}
    						// These four tests cover a shared x or y. If both coordinates are
    						// equal, no test matches and the previous directionballeennemi is
    						// reused.
    						if(mob1.getX() == perso.getX() && mob1.getY() > perso.getY())
    						{
    							directionballeennemi=0;
    						}
    						if(mob1.getX() == perso.getX() && mob1.getY() < perso.getY())
    						{
    							directionballeennemi=2;
    						}
    						if(mob1.getX() < perso.getX() && mob1.getY() == perso.getY())
    						{
    							directionballeennemi=3;
    						}
    						if(mob1.getX() > perso.getX() && mob1.getY() == perso.getY())
    						{
    							directionballeennemi=1;
    						}
    						
	    					if (directionballeennemi == 0){balleennemi1 = new Sprite (mob1.getX(),mob1.getY(),ballenord.getWidth() / 5 , ballenord.getHeight() / 5 , ballenord , vbom);}
	                    	if (directionballeennemi == 1){balleennemi1 = new Sprite (mob1.getX(),mob1.getY(),balleouest.getWidth() / 5 , balleouest.getHeight() / 5 , balleouest , vbom);}
	                    	if (directionballeennemi == 2){balleennemi1 = new Sprite (mob1.getX(),mob1.getY(),ballesud.getWidth() / 5 , ballesud.getHeight() / 5 , ballesud , vbom);}
	                    	if (directionballeennemi == 3){balleennemi1 = new Sprite (mob1.getX(),mob1.getY(),balleest.getWidth() / 5 , balleest.getHeight() / 5 , balleest , vbom);}

	                    	balleennemi1.setScale(5);
	                    	scene.attachChild(balleennemi1);
	                    	
	                    	
						}     		    			
		    		}
		    	});
        	
        	//ce scene.registerUpdateHandler va permettre au mob d'avoir une capacité tir après un moment
        	this.scene.registerUpdateHandler(new TimerHandler(3.42f, false, new ITimerCallback()
            {
                public void onTimePassed(final TimerHandler pTimerHandler)
                {
                	// The mob starts shooting 3.42 s after the scene is created. Before that,
                	// mouvement_balle_ennemi is not registered at all.
                	temps_ennemi_ecoule = true;
                	scene.registerUpdateHandler(mouvement_balle_ennemi);
                }
            }));
		return scene;
	}
	/**
	 * Heart k (1 to 7) is shown exactly when vie >= k. Values above 7 show all seven, and 0 or
	 * less hides them all. Each heart gets exactly one of the two alpha settings, so the hide
	 * block and the show block never conflict.
	 */
	public void actualiser_vie()
	{
		if (vie < 1)	//si vies est inférieur à 1, l'alpha passe à 0, l'objet devient donc transparent
		{
			coeur1.setAlpha(0);
		}
		if (vie < 2)
		{
			coeur2.setAlpha(0);
		}
		if (vie < 3)
		{
			coeur3.setAlpha(0);
		}
		if (vie < 4)
		{
			coeur4.setAlpha(0);
		}
		if (vie < 5)
		{
			coeur5.setAlpha(0);
		}
		if (vie < 6)
		{
			coeur6.setAlpha(0);
		}
		if (vie < 7)
		{
			coeur7.setAlpha(0);
		}
		if (vie > 0)
		{
			coeur1.setAlpha(1);
		}
		if (vie > 1)
		{
			coeur2.setAlpha(1);
		}
		if (vie > 2)
		{
			coeur3.setAlpha(1);
		}
		if (vie > 3)
		{
			coeur4.setAlpha(1);
		}
		if (vie > 4)
		{
			coeur5.setAlpha(1);
		}
		if (vie > 5)
		{
			coeur6.setAlpha(1);
		}
		if (vie > 6)
		{
			coeur7.setAlpha(1);
		}
	}
	
	@Override
	protected void onDestroy(){
        super.onDestroy();
        // Once the game has loaded, the whole process ends, not only this activity.
        if (this.isGameLoaded()){System.exit(0);}
    }
	
	/**
	 * The activity implements ITimerCallback, but every timer here uses its own callback, so this
	 * one has nothing to do.
	 */
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
	}
	
	@Override
	public void onGameCreated(){
        super.onGameCreated();
	}
}
