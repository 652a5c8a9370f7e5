package com.solsaren.imusim;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 0x7f0e0023;

        public static int ahrs_gps_idle = 0x7f0e001b;
        public static int ahrs_help = 0x7f0e001c;
        public static int ahrs_menu = 0x7f0e001d;
        public static int ahrs_status_boosting = 0x7f0e001e;
        public static int ahrs_status_live = 0x7f0e001f;
        public static int ahrs_status_stale = 0x7f0e0020;
        public static int ahrs_title = 0x7f0e0021;

        public static int connect = 0x7f0e0056;
        public static int disconnect = 0x7f0e0064;

        public static int menu_vibro = 0x7f0e00ab;
        public static int vibro_idle = 0x7f0e0119;
        public static int vibro_history = 0x7f0e0118;

        public static int vibro_mix_settings = 0x7f0e011a;

        public static int menu_device = 0x7f0e00aa;
        public static int erase_nvs_menu = 0x7f0e0065;

        public static int connect_ble_first = 0x7f0e0057;
        public static int led_debug_r = 0x7f0e0082;
        public static int led_debug_g = 0x7f0e007f;
        public static int led_debug_b = 0x7f0e007d;
        public static int led_debug_wire = 0x7f0e0083;
        public static int led_debug_help = 0x7f0e0081;
        public static int led_debug_disconnected = 0x7f0e007e;
        public static int led_debug_heading = 0x7f0e0080;
        public static int wifi_wizard = 0x7f0e0143;
        public static int wifi_wizard_intro = 0x7f0e0144;

        public static int profile_wizard = 0x7f0e0102;
        public static int profile_wizard_intro = 0x7f0e0103;

        public static int wifi_scan_title = 0x7f0e0141;
        public static int wifi_scanning = 0x7f0e0142;
        public static int wifi_scan_empty = 0x7f0e0140;

        public static int wifi_connect_title = 0x7f0e0130;
        public static int wifi_password_hint = 0x7f0e0137;

        public static int wifi_profiles_title = 0x7f0e0139;
        public static int wifi_profiles_empty = 0x7f0e0138;
        public static int wifi_delete_profile = 0x7f0e0131;
        public static int wifi_activate = 0x7f0e012e;
        public static int wifi_rescan = 0x7f0e013d;
        public static int wifi_open_network = 0x7f0e0136;
        public static int wifi_saved_password_hint = 0x7f0e013e;
        public static int wifi_refresh = 0x7f0e013c;
        public static int wifi_prov_title = 0x7f0e013b;
        public static int wifi_prov_body = 0x7f0e013a;
        public static int wifi_hub_profiles = 0x7f0e0132;
        public static int wifi_hub_scan = 0x7f0e0135;
        public static int wifi_hub_prov_keep = 0x7f0e0134;
        public static int wifi_hub_prov_erase = 0x7f0e0133;
        public static int wifi_ble_required = 0x7f0e012f;

        public static int wifi_scan_ble_paused = 0x7f0e013f;
        public static int ota_check_cloud = 0x7f0e00f2;

        public static int ota_prompt_apk_title = 0x7f0e00f9;

        public static int ota_prompt_fw_title = 0x7f0e00fb;
        public static int ota_prompt_fw_body = 0x7f0e00fa;

        public static int ota_prompt_apk_body = 0x7f0e00f8;
        public static int ota_install = 0x7f0e00f4;
        public static int ota_later = 0x7f0e00f5;
        public static int ota_need_unknown_sources = 0x7f0e00f7;
        public static int ota_file = 0x7f0e00f3;
        public static int ota_busy = 0x7f0e00f1;
        public static int ota_lock_hint = 0x7f0e00f6;
        public static int poll_ms = 0x7f0e0101;
        public static int mode_raw = 0x7f0e00ad;
        public static int mode_computed = 0x7f0e00ac;
        public static int mode_scene = 0x7f0e00ae;
        public static int vibro_fft = 0x7f0e0117;
        public static int vibro_mode = 0x7f0e011b;
        public static int vibro_ref_wizard_menu = 0x7f0e0121;
        public static int vibro_ref_wizard_title = 0x7f0e012d;
        public static int vibro_ref_wizard_reset_title = 0x7f0e0129;
        public static int vibro_ref_wizard_reset_msg = 0x7f0e0127;
        public static int vibro_ref_wizard_reset_yes = 0x7f0e012a;
        public static int vibro_ref_wizard_reset_no = 0x7f0e0128;
        public static int vibro_ref_wizard_label_hint = 0x7f0e0120;
        public static int vibro_ref_wizard_record = 0x7f0e0125;
        public static int vibro_ref_wizard_recording = 0x7f0e0126;
        public static int vibro_ref_wizard_progress = 0x7f0e0122;
        public static int vibro_ref_wizard_stop = 0x7f0e012c;
        public static int vibro_ref_wizard_done = 0x7f0e011e;
        public static int vibro_ref_wizard_count_title = 0x7f0e011d;
        public static int vibro_ref_wizard_finish = 0x7f0e011f;
        public static int vibro_ref_wizard_ready_title = 0x7f0e0124;
        public static int vibro_ref_wizard_ready_msg = 0x7f0e0123;
        public static int vibro_ref_wizard_saved = 0x7f0e012b;
        public static int vibro_ref_profiles = 0x7f0e011c;

        public static int floor_calib_menu = 0x7f0e0072;
        public static int floor_calib_help = 0x7f0e0071;
        public static int floor_calib_clear = 0x7f0e006f;
        public static int floor_calib_clear_confirm = 0x7f0e0070;
        public static int floor_calib_start = 0x7f0e0075;
        public static int floor_calib_start_confirm = 0x7f0e0076;
        public static int floor_calib_title = 0x7f0e0079;
        public static int floor_calib_status_calibrated = 0x7f0e0077;
        public static int floor_calib_status_none = 0x7f0e0078;
        public static int floor_calib_result_none = 0x7f0e0073;
        public static int floor_calib_sampling = 0x7f0e0074;

        public static int status_disconnected = 0x7f0e0116;

        public static int notification_autopilot = 0x7f0e00ed;
        public static int notification_channel_ble = 0x7f0e00ee;
        public static int notification_connected = 0x7f0e00ef;
        public static int notification_idle = 0x7f0e00f0;

        // ---- Cloud upload & config sync ----
        public static int cloud_settings = 0x7f0e0050;
        public static int cloud_url_hint = 0x7f0e0054;
        public static int cloud_key_hint = 0x7f0e004e;
        public static int cloud_default_url = 0x7f0e004c;
        public static int cloud_paste_key = 0x7f0e004f;
        public static int cloud_test = 0x7f0e0052;
        public static int cloud_setup_imported = 0x7f0e0051;
        public static int cloud_import_clipboard = 0x7f0e004d;
        public static int cloud_upload_now = 0x7f0e0053;
        public static int config_editor_title = 0x7f0e0055;

        // ---- Bridge mode ----
        public static int bridge_sync_now      = 0x7f0e0040;
        public static int bridge_dwell_hint = 0x7f0e003d;
        public static int bridge_interval_hint = 0x7f0e003e;
        public static int bridge_mode_label = 0x7f0e003f;

        // ---- Repair Wizard ----
        public static int repair_wizard_menu = 0x7f0e0109;
        public static int repair_wizard_attach = 0x7f0e0104;
        public static int repair_wizard_end = 0x7f0e0105;
        public static int repair_wizard_help = 0x7f0e0106;
        public static int repair_wizard_machine_key = 0x7f0e0107;
        public static int repair_wizard_machine_name = 0x7f0e0108;
        public static int repair_wizard_new_ref = 0x7f0e010a;
        public static int repair_wizard_notes = 0x7f0e010b;
        public static int repair_wizard_parts = 0x7f0e010c;
        public static int repair_wizard_start = 0x7f0e010d;
        public static int repair_wizard_title = 0x7f0e010e;

        // ---- Crash-detect debug wizard ----
        public static int crash_debug_menu = 0x7f0e005f;
        public static int crash_debug_bist = 0x7f0e0058;
        public static int crash_debug_bist_sent = 0x7f0e0059;
        public static int crash_debug_help = 0x7f0e005a;
        public static int crash_debug_inject_action = 0x7f0e005b;
        public static int crash_debug_inject_confirm = 0x7f0e005c;
        public static int crash_debug_inject_heading = 0x7f0e005d;
        public static int crash_debug_inject_sent = 0x7f0e005e;
        public static int crash_debug_status_disconnected = 0x7f0e0060;
        public static int crash_debug_status_ready = 0x7f0e0061;
        public static int crash_debug_status_try_anyway = 0x7f0e0062;
        public static int crash_debug_title = 0x7f0e0063;

        // ---- Battery Benchmark wizard ----
        public static int battery_bench_menu = 0x7f0e0027;
        public static int battery_bench_upload = 0x7f0e0034;
        public static int battery_bench_upload_ok = 0x7f0e0036;
        public static int battery_bench_upload_none = 0x7f0e0035;
        public static int battery_bench_help = 0x7f0e0025;
        public static int battery_bench_label_hint = 0x7f0e0026;
        public static int battery_bench_pending_line = 0x7f0e0028;
        public static int battery_bench_start = 0x7f0e0029;
        public static int battery_bench_start_confirm = 0x7f0e002a;
        public static int battery_bench_starting = 0x7f0e002b;
        public static int battery_bench_status_disconnected = 0x7f0e002c;
        public static int battery_bench_status_idle = 0x7f0e002d;
        public static int battery_bench_status_pending = 0x7f0e002e;
        public static int battery_bench_status_running = 0x7f0e002f;
        public static int battery_bench_stop = 0x7f0e0030;
        public static int battery_bench_stop_confirm = 0x7f0e0031;
        public static int battery_bench_stopping = 0x7f0e0032;
        public static int battery_bench_title = 0x7f0e0033;
        // ---- ESP screen ----
        public static int esp_screen_connect = 0x7f0e0068;
        public static int esp_screen_toggle = 0x7f0e006b;
        public static int esp_screen_on = 0x7f0e006a;
        public static int esp_screen_off = 0x7f0e0069;

        private string() {}
    }

    public static final class id {
        public static int sceneView = 0x7f0801a3;
        public static int statusText = 0x7f0801d4;
        public static int deviceMenuButton = 0x7f0800af;
        public static int vibroMenuButton = 0x7f08020f;
        public static int wifiToolbar = 0x7f080223;
        public static int wifiContent = 0x7f08021d;
        public static int wifiStatusLine = 0x7f080222;
        public static int pollEdit = 0x7f08017d;
        public static int modeGroup = 0x7f08012d;
        public static int modeRaw = 0x7f08012e;
        public static int modeComputed = 0x7f08012c;
        public static int modeScene = 0x7f08012f;
        public static int vibroText = 0x7f080215;
        public static int ledDebugHelp = 0x7f080105;
        public static int ledDebugStatus = 0x7f080107;
        public static int ledDebugR = 0x7f080106;
        public static int ledDebugG = 0x7f080104;
        public static int ledDebugB = 0x7f080103;
        public static int wifiList = 0x7f08021e;
        public static int wifiListAction = 0x7f08021f;
        public static int wifiListProgress = 0x7f080221;
        public static int wifiListHint = 0x7f080220;
        public static int connectPass = 0x7f080090;
        public static int connectPassLayout = 0x7f080091;
        public static int connectSsid = 0x7f080093;
        public static int connectSecurity = 0x7f080092;
        public static int connectButton = 0x7f08008e;
        public static int connectHint = 0x7f08008f;
        public static int btnScan = 0x7f08006c;
        public static int btnConnect = 0x7f080067;
        public static int btnProfiles = 0x7f080069;
        public static int btnProvErase = 0x7f08006a;
        public static int btnProvKeep = 0x7f08006b;
        public static int btnDeleteProfile = 0x7f080068;
        public static int provBody = 0x7f080184;
        public static int provStatus = 0x7f080185;
        public static int rowTitle = 0x7f08019d;
        public static int rowSubtitle = 0x7f08019c;
        public static int otaChannelSpinner = 0x7f08016d;
        public static int otaLockOverlay = 0x7f08016e;
        public static int cloudToolbar = 0x7f080088;
        public static int cloudUrlEdit = 0x7f08008a;
        public static int cloudKeyEdit = 0x7f080083;
        public static int cloudKeyStatus = 0x7f080084;
        public static int cloudGroupEdit = 0x7f080080;
        public static int cloudDeviceEdit = 0x7f08007f;
        public static int cloudDefaultUrlButton = 0x7f08007e;
        public static int cloudPasteKeyButton = 0x7f080085;
        public static int cloudTestButton = 0x7f080087;
        public static int cloudImportButton = 0x7f080082;
        public static int cloudSaveButton = 0x7f080086;
        public static int cloudUploadButton = 0x7f080089;
        public static int cloudHelpText = 0x7f080081;

        public static int bridgeModeSpinner = 0x7f080065;
        public static int bridgeIntervalEdit = 0x7f080064;
        public static int bridgeDwellEdit = 0x7f080063;
        public static int bridgeSyncNowButton = 0x7f080066;

        public static int statusBannerText = 0x7f0801d3;

        public static int ahrsToolbar = 0x7f080047;
        public static int ahrsReadout = 0x7f080045;
        public static int ahrsStatus = 0x7f080046;
        public static int ahrsGps = 0x7f080044;

        // ---- Repair Wizard ----
        public static int repairWizardToolbar = 0x7f080194;
        public static int repairMachineKey = 0x7f08018c;
        public static int repairMachineKind = 0x7f08018d;
        public static int repairMachineName = 0x7f08018e;
        public static int repairFtaLeaf = 0x7f08018b;
        public static int repairStartButton = 0x7f080192;
        public static int repairWizardStatus = 0x7f080193;
        public static int repairAttachButton = 0x7f080189;
        public static int repairEndButton = 0x7f08018a;
        public static int repairNewRef = 0x7f08018f;
        public static int repairParts = 0x7f080191;
        public static int repairNotes = 0x7f080190;

        public static int floorCalibToolbar = 0x7f0800e1;
        public static int floorCalibProgress = 0x7f0800dd;
        public static int floorCalibResult = 0x7f0800de;
        public static int floorCalibStatus = 0x7f0800e0;

        public static int floorCalibStartButton = 0x7f0800df;
        public static int floorCalibClearButton = 0x7f0800dc;

        // ---- Crash-detect debug wizard ----
        public static int crashDebugToolbar = 0x7f08009f;
        public static int crashDebugHelp = 0x7f08009d;
        public static int crashDebugStatus = 0x7f08009e;
        public static int crashDebugBistButton = 0x7f08009c;
        public static int crashInjectButtonContainer = 0x7f0800a0;

        // ---- Battery Benchmark wizard ----
        public static int batteryBenchToolbar = 0x7f08005c;
        public static int batteryBenchStatus = 0x7f08005a;
        public static int batteryBenchLive = 0x7f080058;
        public static int batteryBenchLabel = 0x7f080057;
        public static int batteryBenchStartButton = 0x7f080059;
        public static int batteryBenchStopButton = 0x7f08005b;

        public static int batteryBenchUploadButton = 0x7f08005d;

        public static int vibroRefWizardToolbar = 0x7f080214;
        public static int vibroRefWizardStatus = 0x7f080213;
        public static int vibroRefWizardLabel = 0x7f080211;
        public static int vibroRefWizardRecordButton = 0x7f080212;
        public static int vibroRefWizardFinishButton = 0x7f080210;

        // ---- ESP screen ----
        public static int espScreenButton = 0x7f0800cb;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0b0021;

        public static int view_status_banner = 0x7f0b0074;

        public static int activity_wifi_wizard = 0x7f0b0024;
        public static int wifi_screen_hub = 0x7f0b0077;
        public static int wifi_screen_list = 0x7f0b0078;
        public static int wifi_screen_connect = 0x7f0b0076;
        public static int wifi_screen_prov = 0x7f0b0079;
        public static int wifi_item_row = 0x7f0b0075;
        public static int activity_cloud_settings = 0x7f0b001e;

        public static int activity_ahrs = 0x7f0b001c;

        public static int activity_floor_calib = 0x7f0b0020;

        public static int activity_repair_wizard = 0x7f0b0022;

        // ---- Crash-detect debug wizard ----
        public static int activity_crash_debug = 0x7f0b001f;

        // ---- Battery Benchmark wizard ----
        public static int activity_battery_bench = 0x7f0b001d;

        public static int activity_vibro_ref_wizard = 0x7f0b0023;

        private layout() {}
    }

    public static final class color {
        public static int banner_ok = 0x7f050022;
        public static int banner_warn = 0x7f050024;
        public static int banner_error = 0x7f050021;
        public static int banner_text = 0x7f050023;

        private color() {}
    }

    public static final class style {
        public static int Theme_ESP32S3ImuSim = 0x7f0f0227;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 0x7f110000;

        private xml() {}
    }
}
